package app.ui;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.ralteza.unitconverter.DateCalculatorActivity;

/**
 * viewID does not change behaviour, because both branches do the same thing.
 */
public final class DateDatePickerListener implements View.OnClickListener{

    // Codes for different Views
    public final int viewID;

    public final DateCalculatorActivity activity;

    public final MaterialDatePicker<Long> picker;
    /**
     * activity supplies the fragment manager for showing the picker; the picker is kept and reused on every click.
     */
    public DateDatePickerListener(DateCalculatorActivity activity,
                                  MaterialDatePicker<Long> picker,
                                  int viewID)
    {
        this.viewID = viewID;

        this.activity = activity;

        this.picker = picker;

    }

    @Override
    public final void onClick(View view)
    {

        // Show the picker with the tag "TAG"
        switch (viewID)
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
