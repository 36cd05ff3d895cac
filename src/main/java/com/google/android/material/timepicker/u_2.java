/*
 * Click handler that reads the Integer tag each clicked view carries under key 2131362501 (s_2
 * sets 12 or 10) and forwards it. Kind 0 passes it to the e method of the TimePickerView's
 * presenter D with true, and any other kind passes it to s_2's d.
 */
package com.google.android.material.timepicker;

import android.view.View;

public final class u_2 implements View.OnClickListener {
    public final int h;
    public final Object i;

    public u_2(int kind, Object target) {
        this.h = kind;
        this.i = target;
    }

    @Override
    public final void onClick(View v) {
        Object object = this.i;
        switch (h) {
            case 0:
                n_2 presenter = ((TimePickerView) object).D;
                if (!(presenter == null)) {
                    presenter.e(((Integer) v.getTag(2131362501)).intValue(), true);
                }
                return;
            default:
                int intValue = ((Integer) v.getTag(2131362501)).intValue();
                ((s_2) object).d(intValue);
        }
    }
}
