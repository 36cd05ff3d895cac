/*
 * Relays a check change in a toggle group to a time model chosen by kind. Kind 0 goes through the
 * presenter C of a TimePickerView, and any other kind goes through an s_2 presenter's model. Only
 * checks act; unchecks are ignored.
 */
package com.google.android.material.timepicker;

public final class t_2 {
    public final int a;
    public final Object b;

    public t_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    public final void a(int checkedId, boolean isChecked) {
        Object object = this.b;
        switch (a) {
            case 0:
                if (!isChecked) {
                    int i = TimePickerView.F;
                } else {
                    n_2 presenter = ((TimePickerView) object).C;
                    if (!(presenter == null)) {
                        presenter.i.e(checkedId == 2131362296 ? 1 : 0);
                    }
                }
                return;
            default:
                if (isChecked) {
                    ((s_2) object).i.e(checkedId == 2131362296 ? 1 : 0);
                }
        }
    }
}
