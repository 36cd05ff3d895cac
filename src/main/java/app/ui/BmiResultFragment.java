/*
 * Fills a bottom sheet with a finished BMI reading taken entirely from the fragment's arguments.
 * The value, weight and height strings are shown as given, and an integer category picks both the
 * label text and its colour. Nothing is computed or stored here, so whoever opens the sheet must
 * format the strings and choose the category first.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Shows a BMI result from its arguments, read under the keys BmiOutput, Weight, Height and
 * BmiLabelCategory.
 */
public class BmiResultFragment extends BottomSheetDialogFragment {

    /**
     * Adds nothing to the base behaviour; all view setup happens in onCreateView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the sheet itself.
        View view = inflater.inflate(2131558478, container, false);
        TextView bmi = view.findViewById(2131361912);
        TextView label = view.findViewById(2131361909);
        TextView weightView = view.findViewById(2131362696);
        TextView heightView = view.findViewById(2131362212);

        BaseBundle args = getArguments();
        // Without arguments, every view keeps the text the layout gives it.
        if (args != null) {
            bmi.setText(args.getString("BmiOutput"));
            weightView.setText(getArguments().getString("Weight"));
            heightView.setText(getArguments().getString("Height"));
            // A missing BmiLabelCategory reads as 0, so it gets the case-0 label. Any value
            // outside 0 to 3 leaves the label's text and colour as the layout set them.
            switch (getArguments().getInt("BmiLabelCategory")) {
                case 1:
                    label.setText(getResources().getText(2131952054));
                    label.setTextColor(getResources().getColor(2131099701));
                    break;
                case 2:
                    label.setText(getResources().getText(2131952053));
                    label.setTextColor(getResources().getColor(2131099703));
                    break;
                case 3:
                    label.setText(getResources().getText(2131952052));
                    label.setTextColor(getResources().getColor(2131099702));
                    break;
                case 0:
                    label.setText(getResources().getText(2131952051));
                    label.setTextColor(getResources().getColor(2131099700));
                    break;
            }
        }

        return view;
    }

}
