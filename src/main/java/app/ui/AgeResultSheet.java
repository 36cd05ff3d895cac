/*
 * Shows the result of a date difference as a bottom sheet. It inflates age_result_layout and fills
 * six text views from its argument bundle. The date branch of CalculateClickListener builds that
 * bundle with the keys FromDate, ToDate, Years, Months, Days and DifferenceInDays. A key renamed
 * on only one side leaves this sheet reading a default value.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.ralteza.unitconverter.R;

public class AgeResultSheet extends BottomSheetDialogFragment {


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Text views left without a value keep the text from their layout, and that includes all of
     * them when there are no arguments.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.age_result_layout, container, false);

        TextView yearText = view.findViewById(R.id.age_year_text);
        TextView monthText = view.findViewById(R.id.age_month_text);
        TextView dayText = view.findViewById(R.id.age_day_text);
        TextView dateFromText = view.findViewById(R.id.fromdate_text);
        TextView dateToText = view.findViewById(R.id.todate_text);
        TextView differenceInDays = view.findViewById(R.id.differance_inDays);

        // When a key is missing, getInt and getLong give 0, so the view shows "0". getString gives
        // null, which a TextView shows as empty.
        if (getArguments() != null) {
            dateFromText.setText(getArguments().getString("FromDate"));
            dateToText.setText(getArguments().getString("ToDate"));
            yearText.setText(String.valueOf(getArguments().getInt("Years")));
            monthText.setText(String.valueOf(getArguments().getInt("Months")));
            dayText.setText(String.valueOf(getArguments().getInt("Days")));
            // Read with getLong to match the putLong in the date branch. Bundle getters are typed,
            // so reading this key with getInt would return the default instead.
            differenceInDays.setText(String.valueOf(getArguments().getLong("DifferenceInDays")));
        }

        return view;

    }

}
