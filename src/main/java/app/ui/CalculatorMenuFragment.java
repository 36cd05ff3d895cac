/*
 * Shows a set of calculator shortcuts and opens the matching activity when one is tapped.
 * onCreateView registers the fragment as click listener for eight buttons and sets fade-through
 * enter and exit transitions. onClick maps the tapped view id to an action code from 9901 to 9908,
 * then maps that code to an activity class and starts it from the host, which must be MainActivity
 * because of the cast.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.transition.MaterialFadeThrough;

import com.ralteza.unitconverter.AgeCalculatorActivity;
import com.ralteza.unitconverter.BmiCalculatorActivity;
import com.ralteza.unitconverter.DateCalculatorActivity;
import com.ralteza.unitconverter.DiscountCalculatorActivity;
import com.ralteza.unitconverter.EmiCalculatorActivity;
import com.ralteza.unitconverter.FdCalculatorActivity;
import com.ralteza.unitconverter.MainActivity;
import com.ralteza.unitconverter.R;
import com.ralteza.unitconverter.SalesTaxCalculatorActivity;
import com.ralteza.unitconverter.WorldTimeActivity;

/**
 * Menu sheet of calculator shortcuts. onClick casts requireActivity() to MainActivity, so it needs that host.
 */
public class CalculatorMenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the fragment
     * after a configuration change or process death.
     */
    public CalculatorMenuFragment() {
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.calculator_menu_sheet, container, false);
        // Each button registered here needs a matching id branch in onClick; a button left out
        // here never reaches onClick.
        root.findViewById(R.id.btn_bmi).setOnClickListener(this);
        root.findViewById(R.id.btn_date).setOnClickListener(this);
        root.findViewById(R.id.btn_discount).setOnClickListener(this);
        root.findViewById(R.id.btn_tax).setOnClickListener(this);
        root.findViewById(R.id.btn_time).setOnClickListener(this);
        root.findViewById(R.id.btn_emi).setOnClickListener(this);
        root.findViewById(R.id.btn_fd).setOnClickListener(this);
        root.findViewById(R.id.btn_age).setOnClickListener(this);
        // Enter and exit each get their own MaterialFadeThrough instance rather than one shared object.
        this.setEnterTransition(new MaterialFadeThrough());
        this.setExitTransition(new MaterialFadeThrough());
        return root;
    }

    public void onClick(View view) {
        // 0 means no known button; it matches no branch below, so nothing is started for an
        // unknown view.
        int action = 0;

        if (view.getId() == R.id.btn_bmi) {
            action = 9901;
        } else if (view.getId() == R.id.btn_date) {
            action = 9902;
        } else if (view.getId() == R.id.btn_discount) {
            action = 9903;
        } else if (view.getId() == R.id.btn_tax) {
            action = 9904;
        } else if (view.getId() == R.id.btn_time) {
            action = 9905;
        } else if (view.getId() == R.id.btn_emi) {
            action = 9906;
        } else if (view.getId() == R.id.btn_fd) {
            action = 9907;
        } else if (view.getId() == R.id.btn_age) {
            action = 9908;
        }

        // Example: tapping btn_emi set action to 9906 above, so the 9906 branch starts
        // EmiCalculatorActivity.
        MainActivity activity = (MainActivity) this.requireActivity();
        if (action == 9901) {
            activity.startActivity(new Intent(activity, BmiCalculatorActivity.class));
        } else if (action == 9902) {
            activity.startActivity(new Intent(activity, DateCalculatorActivity.class));
        } else if (action == 9903) {
            activity.startActivity(new Intent(activity, DiscountCalculatorActivity.class));
        } else if (action == 9904) {
            activity.startActivity(new Intent(activity, SalesTaxCalculatorActivity.class));
        } else if (action == 9905) {
            activity.startActivity(new Intent(activity, WorldTimeActivity.class));
        } else if (action == 9906) {
            activity.startActivity(new Intent(activity, EmiCalculatorActivity.class));
        } else if (action == 9907) {
            activity.startActivity(new Intent(activity, FdCalculatorActivity.class));
        } else if (action == 9908) {
            // Unlike the sheets, this fragment does not dismiss itself after launching an
            // activity.
            activity.startActivity(new Intent(activity, AgeCalculatorActivity.class));
        }

    }
}
