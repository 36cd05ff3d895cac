package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.model.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one row per unit. The values list is read by the same position as the units list.
 */
public final class UnitListAdapter extends RecyclerView.Adapter {

    public final BatchConverterActivity activity;
    public ArrayList units;
    public List values;
    public final BatchConverterActivity converterHost;
    public final BatchConverterActivity batchHost;

    public UnitListAdapter(BatchConverterActivity bca, ArrayList torige_suurused, ArrayList valjundid, BatchConverterActivity tavageim, BatchConverterActivity seeriageim) {
        activity = bca;
        units = torige_suurused;
        values = valjundid;
        converterHost = tavageim;
        batchHost = seeriageim;
    }

    @Override
    public final int getItemCount() {
        // The row count comes from units alone, so values must be either empty or at least as long
        // as units.
        return units.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BatchUnitViewHolder odm = (BatchUnitViewHolder) holder;
        Unit u = (Unit) units.get(position);
        odm.titleView.setText(u.getLongLabel());
        odm.subtitleView.setText(u.getShortLabel());
        // Until any values exist, every row shows "0". Otherwise each entry must be a
        // CharSequence.
        CharSequence value = values.isEmpty() ? "0" : (CharSequence) values.get(position);
        odm.valueView.setText(value);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int type) {
        View v = LayoutInflater.from(activity).inflate(2131558450, null);
        BatchUnitViewHolder res = new BatchUnitViewHolder(v);
        res.titleView = (TextView) v.findViewById(2131362613);
        res.subtitleView = (TextView) v.findViewById(2131362614);
        res.valueView = (TextView) v.findViewById(2131362615);
        MaterialCardView odm_vw_boot = v.findViewById(2131361901);
        // The holder handles card clicks, card long clicks and the button click itself.
        odm_vw_boot.setOnClickListener(res);
        odm_vw_boot.setOnLongClickListener(res);
        MaterialButton odm_nppr_boot = v.findViewById(2131362326);
        odm_nppr_boot.setOnClickListener(res);
        // Every new holder gets both hosts, whichever one it ends up using.
        res.converterActivity = converterHost;
        res.selectionActivity = batchHost;
        return res;
    }

}
