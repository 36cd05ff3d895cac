/*
 * Lists the batch converter's units, one card per entry of units. Each card shows the unit's long
 * label, its short label and the value at the same index of values. Both lists are public and can
 * be replaced by the host. An empty values list shows "0" on every row; otherwise values must be
 * at least as long as units. Each holder gets the two host activities and receives the taps on its
 * card and more button.
 */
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

public final class UnitListAdapter extends RecyclerView.Adapter {

    /**
     * Used only as the context for inflating rows.
     */
    public final BatchConverterActivity activity;
    /**
     * The row count comes from this list alone, not from values.
     */
    public ArrayList units;
    public List values;
    public final BatchConverterActivity converterHost;
    public final BatchConverterActivity batchHost;

    public UnitListAdapter(BatchConverterActivity batchActivity, ArrayList unitList, ArrayList valueList, BatchConverterActivity converterActivity, BatchConverterActivity selectionActivity) {
        activity = batchActivity;
        units = unitList;
        values = valueList;
        converterHost = converterActivity;
        batchHost = selectionActivity;
    }

    @Override
    public final int getItemCount() {
        return units.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BatchUnitViewHolder unitHolder = (BatchUnitViewHolder) holder;
        Unit unit = (Unit) units.get(position);
        unitHolder.titleView.setText(unit.getLongLabel());
        unitHolder.subtitleView.setText(unit.getShortLabel());
        // A non-empty values list shorter than units throws at the first position it lacks.
        CharSequence value = values.isEmpty() ? "0" : (CharSequence) values.get(position);
        unitHolder.valueView.setText(value);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(2131558450, null);
        BatchUnitViewHolder holder = new BatchUnitViewHolder(v);
        holder.titleView = v.findViewById(2131362613);
        holder.subtitleView = v.findViewById(2131362614);
        holder.valueView = v.findViewById(2131362615);
        MaterialCardView unitCard = v.findViewById(2131361901);
        // The holder listens for both taps and long presses on the card, and for taps on the more
        // button.
        unitCard.setOnClickListener(holder);
        unitCard.setOnLongClickListener(holder);
        MaterialButton moreButton = v.findViewById(2131362326);
        moreButton.setOnClickListener(holder);
        // The holder's host references are set here, before it is returned, so they are in place
        // for its first click.
        holder.converterActivity = converterHost;
        holder.selectionActivity = batchHost;
        return holder;
    }

}
