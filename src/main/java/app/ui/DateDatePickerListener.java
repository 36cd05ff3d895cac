package app.ui;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.ralteza.unitconverter.DateCalculatorActivity;

/**
 * kind does not change behaviour, because both branches do the same thing.
 */
public final class DateDatePickerListener implements View.OnClickListener{

    // Codes for different fields
    public final int kind;

    public final DateCalculatorActivity activity;

    public final MaterialDatePicker<Long> picker;
    /**
     * activity supplies the fragment manager for showing the picker; the picker is kept and reused on every click.
     */
    public DateDatePickerListener(DateCalculatorActivity activity,
                                  MaterialDatePicker<Long> picker,
                                  int kind)
    {
        this.kind = kind;

        this.activity = activity;

        this.picker = picker;

    }

    @Override
    public final void onClick(View view)
    {

        // Show the picker with the tag "TAG"
        switch (kind)
        {
            case 0:
                // Each click calls show again with the same tag, even if the picker is already
                // showing.
                this.picker.show(this.activity.getSupportFragmentManager(), "TAG");
                break;

            default :
                this.picker.show(this.activity.getSupportFragmentManager(), "TAG");

        }

    }
}
