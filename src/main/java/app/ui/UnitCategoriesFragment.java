/*
 * Shows the grid of unit categories and sends each tile to a converter screen. onCreateView wires
 * every tile and the search entry to this fragment, shows the pro banner only when preferences
 * allow, and sets fade-through transitions. onClick maps the tapped view id to a category from 1
 * to 27 and starts ConverterActivity or BatchConverterActivity, chosen by the stored
 * conversion_mode. Adding a tile takes both a listener registration and a branch in onClick.
 */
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

public class UnitCategoriesFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131558486, container, false);
        // The backing SharedPreferences of this settings object decide whether the pro banner
        // shows; the object is also given to the banner's close handler.
        SettingsHandler settings = new SettingsHandler(requireActivity().getApplicationContext(), 1);

        // Twenty-seven category tiles and the search entry all report to this fragment, so onClick
        // must recognise each of their ids.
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

        View proBanner = v.findViewById(2131362438);
        View closeBannerButton = v.findViewById(2131362040);

        SharedPreferences prefs = (SharedPreferences) settings.getDelegate();
        // The banner appears only while pro_walkthrough_required is true or unset and remove-ads
        // has not been bought. Otherwise the layout's own visibility stands.
        boolean walkthroughRequired = prefs.getBoolean("pro_walkthrough_required", true);
        boolean removeAdsPurchased = prefs.getBoolean("premium_removeads_purchased", false);
        if (walkthroughRequired && !removeAdsPurchased) {
            proBanner.setVisibility(View.VISIBLE);
        }

        closeBannerButton.setOnClickListener(new ClockItemClickListener(proBanner, 5, settings));

        // A tap on the banner itself goes to ActionClickListener with the UNIT_GO_PRO action and
        // this fragment.
        proBanner.setOnClickListener(new ActionClickListener(ActionClickListener.UNIT_GO_PRO, this));

        // Enter and exit each get their own MaterialFadeThrough instance.
        MaterialFadeThrough transition = new MaterialFadeThrough();
        setEnterTransition(transition);

        MaterialFadeThrough secondTransition = new MaterialFadeThrough();
        setExitTransition(secondTransition);

        return v;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // The search entry opens MainSearchActivity and starts no converter.
        if (viewId == 2131362279) {
            MainActivity activity = (MainActivity) requireActivity();
            activity.startActivity(new Intent(activity, MainSearchActivity.class));
            return;
        }
        // An id not matched below leaves category 0, and a converter is still launched with it.
        int category = 0;
        // The numbers do not follow the registration order in onCreateView; for example, the
        // seventh registered tile maps to 8 and the eighth to 7. Each number from 1 to 27 is used
        // exactly once.
        if (viewId == 2131361987) {
            category = 1;
        } else if (viewId == 2131361961) {
            category = 2;
        } else if (viewId == 2131361989) {
            category = 3;
        } else if (viewId == 2131361999) {
            category = 4;
        } else if (viewId == 2131361995) {
            category = 5;
        } else if (viewId == 2131362007) {
            category = 6;
        } else if (viewId == 2131361967) {
            category = 7;
        } else if (viewId == 2131361969) {
            category = 8;
        } else if (viewId == 2131361957) {
            category = 13;
        } else if (viewId == 2131361959) {
            category = 9;
        } else if (viewId == 2131361977) {
            category = 10;
        } else if (viewId == 2131361983) {
            category = 12;
        } else if (viewId == 2131361991) {
            category = 14;
        } else if (viewId == 2131361993) {
            category = 11;
        } else if (viewId == 2131361985) {
            category = 15;
        } else if (viewId == 2131362001) {
            category = 16;
        } else if (viewId == 2131361997) {
            category = 17;
        } else if (viewId == 2131361973) {
            category = 18;
        } else if (viewId == 2131361981) {
            category = 19;
        } else if (viewId == 2131362003) {
            category = 20;
        } else if (viewId == 2131361975) {
            category = 21;
        } else if (viewId == 2131362005) {
            category = 22;
        } else if (viewId == 2131361971) {
            category = 23;
        } else if (viewId == 2131362009) {
            category = 24;
        } else if (viewId == 2131361979) {
            category = 25;
        } else if (viewId == 2131361963) {
            category = 26;
        } else if (viewId == 2131361965) {
            category = 27;
        }
        MainActivity activity = (MainActivity) requireActivity();
        // conversion_mode 100, also the default when unset, opens ConverterActivity; any other
        // value opens BatchConverterActivity. Both get the chosen category as an extra.
        if (((SharedPreferences) activity.prefs.getDelegate()).getInt("conversion_mode", 100) == 100) {
            Intent intent = new Intent(activity, ConverterActivity.class);
            intent.putExtra("currentConversionCategory", category);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, BatchConverterActivity.class);
            intent.putExtra("currentConversionCategory", category);
            activity.startActivity(intent);
        }
    }

}
