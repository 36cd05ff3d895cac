/*
 * Double-tap handler for a TimePickerView. When the view's E is set, it updates that object's
 * state and returns true to consume the tap; otherwise it returns false.
 */
package com.google.android.material.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class v_2 extends GestureDetector.SimpleOnGestureListener {
    public final TimePickerView a;

    public v_2(TimePickerView timePickerView) {
        this.a = timePickerView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        i_2 picker = this.a.E;
        if (!(picker == null)) {
            picker.M0 = 1;
            picker.f0(picker.K0);
            picker.A0.e();
            return true;
        }
        return false;
    }
}
