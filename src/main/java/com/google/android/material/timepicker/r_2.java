/*
 * Accessibility delegate for one time-input chip. After the base delegate fills in the node, d
 * replaces its content description with a formatted string holding the model's current value, read
 * from c() for kind 0 and from field l for any other kind.
 */
package com.google.android.material.timepicker;

import accessibility.NodeInfo;

import android.content.Context;
import android.view.View;

public final class r_2 extends a_2 {
    public final int e;
    public final l_2 f;

    public r_2(Context context, l_2 timePickerModel, int i) {
        // Kind 1 passes the base class a different string resource than any other kind does.
        super(context, i == 1 ? 2131952645 : 2131952643);
        this.e = i;
        this.f = timePickerModel;
    }

    @Override
    public final void d(View view, NodeInfo nodeInfo) {
        l_2 timePickerModel = this.f;
        int i = this.e;
        switch (i) {
            case 0:
                super.d(view, nodeInfo);
                nodeInfo.setContentDescription(view.getResources().getString(timePickerModel.j == 1 ? 2131952642 : 2131952644, String.valueOf(timePickerModel.c())));
                return;
            default:
                super.d(view, nodeInfo);
                nodeInfo.setContentDescription(view.getResources().getString(2131952646, String.valueOf(timePickerModel.l)));
                return;
        }
    }
}
