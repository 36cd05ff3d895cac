/*
 * Bottom sheet that only displays a date difference computed elsewhere. The start and end date
 * strings and the year, month and day counts all come from its arguments, under the keys FromDate,
 * ToDate, Years, Months and Days.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.ralteza.unitconverter.R;

public class DateDiffFragment extends BottomSheetDialogFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_diff, container, false);
        TextView yearLabel = view.findViewById(R.id.txtYears);
        TextView monthLabel = view.findViewById(R.id.txtMonths);
        TextView dayLabel = view.findViewById(R.id.txtDays);
        TextView startDateLabel = view.findViewById(R.id.txtSelectedStartDate);
        TextView endDateLabel = view.findViewById(R.id.txtSelectedEndDate);
        // Without arguments the labels keep their layout text. A missing count key shows "0",
        // because Bundle.getInt defaults to 0.
        if (getArguments() != null) {
            startDateLabel.setText(getArguments().getString("FromDate"));
            endDateLabel.setText(getArguments().getString("ToDate"));
            yearLabel.setText(String.valueOf(getArguments().getInt("Years")));
            monthLabel.setText(String.valueOf(getArguments().getInt("Months")));
            dayLabel.setText(String.valueOf(getArguments().getInt("Days")));
        }
        return view;
    }
}
