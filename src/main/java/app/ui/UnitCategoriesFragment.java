package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.transition.MaterialFadeThrough;

import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.ConverterActivity;
import com.ralteza.unitconverter.MainActivity;
import com.ralteza.unitconverter.MainSearchActivity;
import app.callbacks.ClockItemClickListener;
import app.callbacks.ActionClickListener;

/**
 * All category buttons and the search button share this fragment as their click listener.
 */
public class UnitCategoriesFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater li, ViewGroup vg, Bundle savedInstanceState) {
        View v = li.inflate(2131558486, vg, false);
        SettingsHandler setHanlr = new SettingsHandler(requireActivity().getApplicationContext(), 1);

        // Every id registered here needs a branch in onClick. An id without one opens the
        // converter with category 0.
        v.findViewById(2131361987).setOnClickListener(this);
        v.findViewById(2131361961).setOnClickListener(this);
        v.findViewById(2131361989).setOnClickListener(this);
        v.findViewById(2131361999).setOnClickListener(this);
        v.findViewById(2131361995).setOnClickListener(this);
        v.findViewById(2131362007).setOnClickListener(this);
        v.findViewById(2131361969).setOnClickListener(this);
        v.findViewById(2131361967).setOnClickListener(this);
        v.findViewById(2131362001).setOnClickListener(this);
        v.findViewById(2131361985).setOnClickListener(this);
        v.findViewById(2131361997).setOnClickListener(this);
        v.findViewById(2131361973).setOnClickListener(this);
        v.findViewById(2131361957).setOnClickListener(this);
        v.findViewById(2131361959).setOnClickListener(this);
        v.findViewById(2131361977).setOnClickListener(this);
        v.findViewById(2131361983).setOnClickListener(this);
        v.findViewById(2131361991).setOnClickListener(this);
        v.findViewById(2131361993).setOnClickListener(this);
        v.findViewById(2131361981).setOnClickListener(this);
        v.findViewById(2131362003).setOnClickListener(this);
        v.findViewById(2131361975).setOnClickListener(this);
        v.findViewById(2131362005).setOnClickListener(this);
        v.findViewById(2131361971).setOnClickListener(this);
        v.findViewById(2131362009).setOnClickListener(this);
        v.findViewById(2131361979).setOnClickListener(this);
        v.findViewById(2131361963).setOnClickListener(this);
        v.findViewById(2131361965).setOnClickListener(this);
        v.findViewById(2131362279).setOnClickListener(this);

        View pno_vw = v.findViewById(2131362438);
        View pno_tpwl = v.findViewById(2131362040);

        SharedPreferences prefs = (SharedPreferences) setHanlr.getDelegate();
        // The banner is made visible only while the walkthrough is still required and remove-ads
        // is not purchased. If the keys are missing, these defaults apply: required true,
        // purchased false. Otherwise it keeps the visibility from the layout.
        boolean walkthroughRequired = prefs.getBoolean("pro_walkthrough_required", true);
        boolean removeAdsPurchased = prefs.getBoolean("premium_removeads_purchased", false);
        if (walkthroughRequired && !removeAdsPurchased) {
            pno_vw.setVisibility(View.VISIBLE);
        }

        // The inner view's listener receives the banner view and the same settings handler.
        pno_tpwl.setOnClickListener(new ClockItemClickListener(pno_vw, 5, setHanlr));

        pno_vw.setOnClickListener(new ActionClickListener(15, this));

        // The two fields get separate instances, not one shared object.
        MaterialFadeThrough transition = new MaterialFadeThrough();
        setEnterTransition(transition);

        MaterialFadeThrough secondTransition = new MaterialFadeThrough();
        setExitTransition(secondTransition);

        return v;
    }

    @Override
    public final void onClick(View btn) {
        int btn_id = btn.getId();
        // Search returns early, so the category mapping below is never consulted for it.
        if (btn_id == 2131362279) {
            MainActivity ma = (MainActivity) requireActivity();
            ma.startActivity(new Intent(ma, MainSearchActivity.class));
            return;
        }
        // Category numbers do not follow the registration order above. For example, 2131361967 is
        // 7 and 2131361969 is 8 although they are registered the other way round, and 2131361957
        // is 13. Unmatched ids keep 0.
        int dk = 0;
        if (btn_id == 2131361987) {
            dk = 1;
        } else if (btn_id == 2131361961) {
            dk = 2;
        } else if (btn_id == 2131361989) {
            dk = 3;
        } else if (btn_id == 2131361999) {
            dk = 4;
        } else if (btn_id == 2131361995) {
            dk = 5;
        } else if (btn_id == 2131362007) {
            dk = 6;
        } else if (btn_id == 2131361967) {
            dk = 7;
        } else if (btn_id == 2131361969) {
            dk = 8;
        } else if (btn_id == 2131361957) {
            dk = 13;
        } else if (btn_id == 2131361959) {
            dk = 9;
        } else if (btn_id == 2131361977) {
            dk = 10;
        } else if (btn_id == 2131361983) {
            dk = 12;
        } else if (btn_id == 2131361991) {
            dk = 14;
        } else if (btn_id == 2131361993) {
            dk = 11;
        } else if (btn_id == 2131361985) {
            dk = 15;
        } else if (btn_id == 2131362001) {
            dk = 16;
        } else if (btn_id == 2131361997) {
            dk = 17;
        } else if (btn_id == 2131361973) {
            dk = 18;
        } else if (btn_id == 2131361981) {
            dk = 19;
        } else if (btn_id == 2131362003) {
            dk = 20;
        } else if (btn_id == 2131361975) {
            dk = 21;
        } else if (btn_id == 2131362005) {
            dk = 22;
        } else if (btn_id == 2131361971) {
            dk = 23;
        } else if (btn_id == 2131362009) {
            dk = 24;
        } else if (btn_id == 2131361979) {
            dk = 25;
        } else if (btn_id == 2131361963) {
            dk = 26;
        } else if (btn_id == 2131361965) {
            dk = 27;
        }
        MainActivity ma = (MainActivity) requireActivity();
        // Mode 100, also the default when unset, opens the single converter. Every other stored
        // value, not only 200, opens the batch converter.
        if (((SharedPreferences) ma.prefs.getDelegate()).getInt("conversion_mode", 100) == 100) {
            Intent intent = new Intent(ma, ConverterActivity.class);
            intent.putExtra("currentConversionCategory", dk);
            ma.startActivity(intent);
        } else {
            Intent intent = new Intent(ma, BatchConverterActivity.class);
            intent.putExtra("currentConversionCategory", dk);
            ma.startActivity(intent);
        }
    }

}
