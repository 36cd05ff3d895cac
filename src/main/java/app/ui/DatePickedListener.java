/*
 * Handles the confirm button of a Material date picker for DateCalculatorActivity. The chosen
 * epoch-millisecond value is stored on the activity, turned into a LocalDate by the activity's
 * toLocalDate, and shown in the given field in the locale's medium date style. Kind 0 fills the
 * from date and any other kind fills the to date.
 */
package app.ui;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.ralteza.unitconverter.DateCalculatorActivity;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

public final class DatePickedListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    private final DateCalculatorActivity activity;
    private final TextInputEditText dateField;
    private final int kind;

    public DatePickedListener(DateCalculatorActivity activity, TextInputEditText dateField, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dateField = dateField;
    }

    @Override
    public final void onPositiveButtonClick(Long dateMillis) {
        switch (this.kind) {
            case 0: {
                DateCalculatorActivity act = this.activity;
                act.fromMillis = dateMillis;
                act.fromDate = DateCalculatorActivity.toLocalDate(dateMillis);
                // The field shows the converted LocalDate, not the raw millis, so after each pick
                // the text matches fromDate.
                this.dateField.setText(act.fromDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                return;
            }
            default: {
                DateCalculatorActivity act = this.activity;
                act.toMillis = dateMillis;
                act.toDate = DateCalculatorActivity.toLocalDate(dateMillis);
                this.dateField.setText(act.toDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                return;
            }
        }
    }
}
