/*
 * Records which of two radio buttons in a group is checked by setting the activity's
 * selectedRateType to 1 or 2; any other checked id leaves the previous value in place.
 */
package app.ui;

import android.widget.RadioGroup;

import com.ralteza.unitconverter.SalesTaxCalculatorActivity;

public final class TaxRateChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final SalesTaxCalculatorActivity activity;
    public TaxRateChangeListener(SalesTaxCalculatorActivity activity){this.activity=activity;}

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == 2131362443) {
            this.activity.selectedRateType=1;
        } else if (checkedId == 2131362444) {
            this.activity.selectedRateType=2;
        }
    }
}
