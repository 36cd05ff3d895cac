package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralteza.unitconverter.R;

public class AgeResultSheet extends t2.f_2 {


    @Override
    public final void F(Bundle savedInstanceState)
    {
        super.F(savedInstanceState);

        X();
    }

    /**
     * Text views left without a value keep the text from their layout, and that includes all of
     * them when m is null.
     */
    @Override
    public final View G(LayoutInflater inflater, ViewGroup container)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.age_result_layout, container, false);

        TextView yearText = (TextView) view.findViewById(R.id.age_year_text);
        TextView monthText = (TextView) view.findViewById(R.id.age_month_text);
        TextView dayText = (TextView) view.findViewById(R.id.age_day_text);
        TextView dateFromText = (TextView) view.findViewById(R.id.fromdate_text);
        TextView dateToText = (TextView) view.findViewById(R.id.todate_text);
        TextView differenceInDays = (TextView) view.findViewById(R.id.differance_inDays);

        // Keys must match the bundle built in CalculateClickListener's date branch. A missing int
        // or long reads as 0 and a missing string as null. DifferenceInMonth is also put there but
        // is not read here.
        if (this.m != null) {
            dateFromText.setText(this.m.getString("FromDate"));
            dateToText.setText(this.m.getString("ToDate"));
            yearText.setText(String.valueOf(this.m.getInt("Years")));
            monthText.setText(String.valueOf(this.m.getInt("Months")));
            dayText.setText(String.valueOf(this.m.getInt("Days")));
            differenceInDays.setText(String.valueOf(this.m.getLong("DifferenceInDays")));
        }

        return view;

    }

}
