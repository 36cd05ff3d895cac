package app.ui;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.ralteza.unitconverter.AgeCalculatorActivity;

/**
 * kind does not change what a click does; both branches show the same picker.
 */
public final class AgeDatePickerListener implements View.OnClickListener
{

    // Codes for different fields
    public final int kind;

    public final AgeCalculatorActivity activity;

    public final MaterialDatePicker<Long> picker;

    /**
     * The picker is the one shown on click; the activity provides the fragment manager for showing it.
     */
    public AgeDatePickerListener(AgeCalculatorActivity activity,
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
                this.picker.show(this.activity.getSupportFragmentManager(), "TAG");
                break;
            
            // Same call as case 0, so any kind value gives this result.
            default :
                this.picker.show(this.activity.getSupportFragmentManager(), "TAG");

        }

    }
}
