/*
 * Reacts to an edit in a text field in one of three ways, picked by the kind code given at
 * construction. Kinds 0 and 1 push the typed number into the model of an s_2 presenter. Any other
 * kind copies the text, zero-padded to two digits, into the h view of a ChipTextInputComboView.
 * s_2 creates kinds 0 and 1 for its two edit fields, and for those kinds empty text counts as 0
 * and text that is not an int is ignored.
 */
package com.google.android.material.timepicker;

import android.text.Editable;
import android.text.TextUtils;

import textutil.TextWatcherAdapter;

public final class q_2 extends TextWatcherAdapter {
    public final int h;
    public final Object i;

    public q_2(int kind, Object target) {
        this.h = kind;
        this.i = target;
    }

    // h selects the target: 0 writes l of the presenter's model (kept below 60), 1 passes the value to d, else the chip text is mirrored
    @Override
    public final void afterTextChanged(Editable editable) {
        Object object = this.i;
        switch (h) {
            case 0:
                try {
                    s_2 presenter = (s_2) object;
                    boolean isEmpty = TextUtils.isEmpty(editable);
                    try {
                        if (isEmpty) {
                            presenter.i.l = 0;
                            return;
                        }
                        int parseInt = Integer.parseInt(editable.toString());
                        // Example: typing 75 stores 15. Text too long for an int throws, the
                        // exception is dropped below, and l keeps its old value.
                        presenter.i.l = parseInt % 60;
                        return;
                    } catch (NumberFormatException unused) {
                        return;
                    }
                } catch (NumberFormatException unused2) {
                    return;
                }

            case 1:
                try {
                    s_2 presenter = (s_2) object;
                    boolean isEmpty = TextUtils.isEmpty(editable);
                    try {
                        if (isEmpty) {
                            presenter.i.d(0);
                            return;
                        }
                        // Unlike kind 0, the value is not reduced here; the raw number goes to d.
                        int parseInt = Integer.parseInt(editable.toString());
                        presenter.i.d(parseInt);
                        return;
                    } catch (NumberFormatException unused) {
                        return;
                    }
                } catch (NumberFormatException unused2) {
                    return;
                }

            default:
                if (TextUtils.isEmpty(editable)) {
                    ((ChipTextInputComboView) object).h.setText(l_2.b(((ChipTextInputComboView) object).getResources(), "00", "%02d"));
                    return;
                }
                int i = ChipTextInputComboView.l;
                String formatText = l_2.b(((ChipTextInputComboView) object).getResources(), editable, "%02d");
                // If formatting yields nothing, the chip falls back to the padded 00 text instead
                // of going blank.
                if (TextUtils.isEmpty(formatText)) {
                    formatText = l_2.b(((ChipTextInputComboView) object).getResources(), "00", "%02d");
                }
                ((ChipTextInputComboView) object).h.setText(formatText);
                return;
        }
    }
}
