package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralteza.unitconverter.R;

/**
 * Displays a date difference passed in through the "FromDate", "ToDate", "Years", "Months" and
 * "Days" arguments; nothing is computed here.
 */
public class DateDiffFragment extends t2.f_2 {

    @Override
    public final void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        X();
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_date_diff, container, false);
        TextView yearLabel = view.findViewById(R.id.txtYears);
        TextView monthLabel = view.findViewById(R.id.txtMonths);
        TextView dayLabel = view.findViewById(R.id.txtDays);
        TextView startDateLabel = view.findViewById(R.id.txtSelectedStartDate);
        TextView endDateLabel = view.findViewById(R.id.txtSelectedEndDate);
        if (m != null) {
            startDateLabel.setText(m.getString("FromDate"));
            endDateLabel.setText(m.getString("ToDate"));
            // A missing int key reads as 0 through Bundle.getInt. A missing string reads as null,
            // which TextView shows as empty text.
            yearLabel.setText(String.valueOf(m.getInt("Years")));
            monthLabel.setText(String.valueOf(m.getInt("Months")));
            dayLabel.setText(String.valueOf(m.getInt("Days")));
        }
        return view;
    }
}
