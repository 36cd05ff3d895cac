package app.ui;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.ralteza.unitconverter.AgeCalculatorActivity;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

/**
 * kind 0 stores the selection as the from date; any other value stores it as the to date.
 */
public final class AgeDateSelectionListener implements MaterialPickerOnPositiveButtonClickListener<Long> {

    // Codes for different fields
    public final int kind;

    public final AgeCalculatorActivity activity;

    public final TextInputEditText field;

    public AgeDateSelectionListener(AgeCalculatorActivity activity,
                                    TextInputEditText field,
                                    int kind)
    {
        this.kind = kind;

        this.activity = activity;

        this.field = field;

    }


    @Override
    public final void onPositiveButtonClick(Long selection) {

        switch (kind)
        {
            case 0:
                AgeCalculatorActivity activity = this.activity;

                // Set select from date in activity field
                activity.fromDateMillis = selection;

                // The picker gives 00:00 UTC of the chosen day, so it is read in UTC.
                LocalDate date = Instant
                        .ofEpochMilli(selection)
                        .atZone(ZoneId.of("UTC"))
                        .toLocalDate();

                activity.fromDate = date;

                // MEDIUM style follows the device locale. CalculateClickListener copies this field
                // text into its result bundles.
                this.field.setText(date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                break;

            default:
                AgeCalculatorActivity activity_ = this.activity;

                // Set select to date in activity field
                activity_.toDateMillis = selection;

                LocalDate date_ = Instant
                        .ofEpochMilli(selection)
                        .atZone(ZoneId.of("UTC"))
                        .toLocalDate();

                activity_.toDate = date_;

                this.field.setText(date_.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));

        }

    }
}
