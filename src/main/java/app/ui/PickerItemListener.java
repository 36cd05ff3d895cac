/*
 * Stores a unit id picked from a list into a field of the host activity; options maps each list
 * position to its value. A target of 0 or 1 sets the BMI calculator's weight or height unit, and
 * any other target sets the FD calculator's compounding unit.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralteza.unitconverter.BmiCalculatorActivity;
import com.ralteza.unitconverter.FdCalculatorActivity;
import androidx.appcompat.app.AppCompatActivity;

public final class PickerItemListener implements AdapterView.OnItemClickListener {

    public final int target;
    public final AppCompatActivity host;
    public final Integer[] options;

    public PickerItemListener(AppCompatActivity activity, Integer[] selections, int caseSelector) {
        target = caseSelector;
        host = activity;
        options = selections;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        Integer[] sel = options;
        AppCompatActivity hostActivity = host;
        // The host must be the activity type the target implies, or the cast throws
        // ClassCastException. The clicked position must also be a valid index into options.
        switch (target) {
            case 0:
                ((BmiCalculatorActivity) hostActivity).weightUnit = sel[position];
                break;
            case 1:
                ((BmiCalculatorActivity) hostActivity).heightUnit = sel[position];
                break;
            default:
                ((FdCalculatorActivity) hostActivity).compoundingUnitId = sel[position];
                break;
        }
    }

}
