package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import t2.f_2;

/**
 * Shows a BMI result from the bundle in m, read under the keys BmiOutput, Weight, Height and
 * BmiLabelCategory.
 */
public class BmiResultFragment extends f_2 {

    @Override
    public final void F(Bundle saveState) {
        super.F(saveState);
        X();
    }

    @Override
    public final View G(LayoutInflater li, ViewGroup vg) {
        View v = li.inflate(2131558478, vg, false);
        TextView bmi = v.findViewById(2131361912);
        TextView label = v.findViewById(2131361909);
        TextView weightView = v.findViewById(2131362696);
        TextView heightView = v.findViewById(2131362212);
        MaterialCardView cw = v.findViewById(2131362050);

        BaseBundle bdl = m;
        // Without a bundle, every text view keeps its layout default.
        if (bdl != null) {
            // The strings are shown exactly as stored, with no formatting here.
            bmi.setText(bdl.getString("BmiOutput"));
            weightView.setText(m.getString("Weight"));
            heightView.setText(m.getString("Height"));
            // Categories 0 to 3 each set both the label text and its color. Any other value leaves
            // the label as laid out.
            switch (m.getInt("BmiLabelCategory")) {
                case 1:
                    label.setText(v().getText(2131952054));
                    label.setTextColor(v().getColor(2131099701));
                    break;
                case 2:
                    label.setText(v().getText(2131952053));
                    label.setTextColor(v().getColor(2131099703));
                    break;
                case 3:
                    label.setText(v().getText(2131952052));
                    label.setTextColor(v().getColor(2131099702));
                    break;
                case 0:
                    label.setText(v().getText(2131952051));
                    label.setTextColor(v().getColor(2131099700));
                    break;
            }
        }

        return v;
    }

}
