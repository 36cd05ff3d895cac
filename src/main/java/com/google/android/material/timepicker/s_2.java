/*
 * Runs the keyboard-entry form of a time picker inside a LinearLayout, binding two
 * ChipTextInputComboViews to one shared l_2 model. The constructor labels and tags both chips,
 * routes their clicks to d, appends the model's input filters, and attaches text watchers that
 * write each edit back into the model. A toggle group is added only when the model's j is 0. a
 * shows the form and reapplies the stored selection, c hides the keyboard and then the form, and b
 * re-reads the model through f, which detaches the watchers while it writes so its own updates
 * don't loop back into the model.
 */
package com.google.android.material.timepicker;

import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

import contextutil.SystemServices;

import java.util.Arrays;
import java.util.Locale;

import viewutil.ViewAccessibility;

public final class s_2 implements o_2 {
    public MaterialButtonToggleGroup p;
    public final l_2 i;
    public final LinearLayout h;
    /**
     * Watcher j (kind 0) goes on o, the field of chip l, and writes the model's l. Watcher k (kind
     * 1) goes on n, the field of chip m, and calls the model's d.
     */
    public final q_2 j = new q_2(0, (Object) this);
    public final q_2 k = new q_2(1, (Object) this);
    public final EditText n;
    public final EditText o;
    public final ChipTextInputComboView l;
    public final ChipTextInputComboView m;

    public s_2(LinearLayout linearLayout, l_2 timePickerModel) {
        this.h = linearLayout;
        this.i = timePickerModel;
        Resources resources = linearLayout.getResources();
        ChipTextInputComboView chipTextInputComboView = (ChipTextInputComboView) linearLayout.findViewById(2131362301);
        this.l = chipTextInputComboView;
        ChipTextInputComboView chipTextInputComboView2 = (ChipTextInputComboView) linearLayout.findViewById(2131362298);
        this.m = chipTextInputComboView2;
        TextView textView = (TextView) chipTextInputComboView.findViewById(2131362300);
        TextView textView2 = (TextView) chipTextInputComboView2.findViewById(2131362300);
        textView.setText(resources.getString(2131952658));
        textView2.setText(resources.getString(2131952657));
        // the tag holds the selection value that a click on the view passes to d
        chipTextInputComboView.setTag(2131362501, 12);
        chipTextInputComboView2.setTag(2131362501, 10);
        // The toggle group exists only in this case, so otherwise p stays null and g does nothing.
        if (timePickerModel.j == 0) {
            MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) linearLayout.findViewById(2131362297);
            this.p = materialButtonToggleGroup;
            t_2 checkedListener = new t_2(1, (Object) this);
            // The listener is added straight to the group's j list; kind 1 sends checked buttons
            // to the model's e.
            materialButtonToggleGroup.j.add(checkedListener);
            this.p.setVisibility(0);
            g();
        }
        u_2 chipClickListener = new u_2(1, (Object) this);
        chipTextInputComboView2.setOnClickListener(chipClickListener);
        chipTextInputComboView.setOnClickListener(chipClickListener);
        TextView textView3 = chipTextInputComboView2.j;
        InputFilter[] filters = textView3.getFilters();
        // Copying into an array one slot longer keeps the field's existing filters and runs the
        // model's filter last.
        InputFilter[] inputFilterArr = (InputFilter[]) Arrays.copyOf(filters, filters.length + 1);
        int length = filters.length;
        inputFilterArr[length] = timePickerModel.i;
        textView3.setFilters(inputFilterArr);
        TextView textView4 = chipTextInputComboView.j;
        InputFilter[] filters2 = textView4.getFilters();
        InputFilter[] inputFilterArr2 = (InputFilter[]) Arrays.copyOf(filters2, filters2.length + 1);
        int length2 = filters2.length;
        inputFilterArr2[length2] = timePickerModel.h;
        textView4.setFilters(inputFilterArr2);
        TextInputLayout textInputLayout = chipTextInputComboView2.i;
        this.n = textInputLayout.getEditText();
        TextInputLayout textInputLayout2 = chipTextInputComboView.i;
        this.o = textInputLayout2.getEditText();
        // One p_2 instance serves both fields, but only n also gets the editor action callback.
        p_2 editorKeyListener = new p_2(chipTextInputComboView2, chipTextInputComboView, timePickerModel);
        r_2 accessibilityDelegate = new r_2(linearLayout.getContext(), timePickerModel, 0);
        ViewAccessibility.setDelegate(chipTextInputComboView2.h, accessibilityDelegate);
        r_2 accessibilityDelegate2 = new r_2(linearLayout.getContext(), timePickerModel, 1);
        ViewAccessibility.setDelegate(chipTextInputComboView.h, accessibilityDelegate2);
        // f removes these two watchers before adding them again, so after the call below each one
        // is still registered only once.
        this.n.addTextChangedListener(this.k);
        this.o.addTextChangedListener(this.j);
        f(timePickerModel);
        EditText editText3 = textInputLayout.getEditText();
        EditText editText4 = textInputLayout2.getEditText();
        editText3.setImeOptions(268435461);
        editText4.setImeOptions(268435462);
        editText3.setOnEditorActionListener(editorKeyListener);
        editText3.setOnKeyListener(editorKeyListener);
        editText4.setOnKeyListener(editorKeyListener);
    }

    @Override
    public final void a() {
        // The stored selection goes back through d, so the chip check marks and the toggle group
        // match the model.
        this.h.setVisibility(0);
        d(this.i.m);
    }

    @Override
    public final void b() {
        f(this.i);
    }

    @Override
    public final void c() {
        LinearLayout linearLayout = this.h;
        // The keyboard is closed only when a child has focus and the InputMethodManager service is
        // available; the layout is hidden either way.
        View focusedChild = linearLayout.getFocusedChild();
        if (!(focusedChild == null)) {
            InputMethodManager inputMethodManager = SystemServices.getSystemService(focusedChild.getContext(), InputMethodManager.class);
            if (!(inputMethodManager == null)) {
                inputMethodManager.hideSoftInputFromWindow(focusedChild.getWindowToken(), 0);
            }
        }
        linearLayout.setVisibility(8);
    }

    /**
     * Stores the selection in the model's m and checks the matching chip: 12 checks chip l, 10
     * checks chip m, and any other value unchecks both. Because of the tags set in the
     * constructor, chip clicks arrive here as 12 or 10.
     */
    public final void d(int selection) {
        this.i.m = selection;
        this.l.setChecked(selection == 12);
        this.m.setChecked(selection == 10);
        g();
    }

    /**
     * Sets the same check marks as d, but reads them from the model without writing it or touching
     * the toggle group.
     */
    public final void e() {
        this.l.setChecked(this.i.m == 12);
        this.m.setChecked(this.i.m == 10);
    }

    public final void f(l_2 timePickerModel) {
        // The model watchers are detached first; otherwise setting the text below would fire them
        // and write the formatted value straight back into the model.
        this.n.removeTextChangedListener(this.k);
        this.o.removeTextChangedListener(this.j);
        Locale locale = this.h.getResources().getConfiguration().locale;
        // Example: a value of 7 formats as 07. Chip l shows field l and chip m shows c().
        String format = String.format(locale, "%02d", Integer.valueOf(timePickerModel.l));
        String format2 = String.format(locale, "%02d", Integer.valueOf(timePickerModel.c()));
        ChipTextInputComboView chipTextInputComboView = this.l;
        String formatText = l_2.b(chipTextInputComboView.getResources(), format, "%02d");
        chipTextInputComboView.h.setText(formatText);
        // When the formatted text is empty, only the chip label changes and the edit field keeps
        // its old text.
        if (!TextUtils.isEmpty(formatText)) {
            TextView textView = chipTextInputComboView.j;
            q_2 textWatcher = chipTextInputComboView.k;
            // The chip's own watcher is detached as well, so writing the edit text does not copy
            // it back into h, which was just set above.
            textView.removeTextChangedListener(textWatcher);
            textView.setText(formatText);
            textView.addTextChangedListener(textWatcher);
        }
        ChipTextInputComboView chipTextInputComboView2 = this.m;
        String formatText2 = l_2.b(chipTextInputComboView2.getResources(), format2, "%02d");
        chipTextInputComboView2.h.setText(formatText2);
        if (!TextUtils.isEmpty(formatText2)) {
            TextView textView2 = chipTextInputComboView2.j;
            q_2 textWatcher2 = chipTextInputComboView2.k;
            textView2.removeTextChangedListener(textWatcher2);
            textView2.setText(formatText2);
            textView2.addTextChangedListener(textWatcher2);
        }
        this.n.addTextChangedListener(this.k);
        this.o.addTextChangedListener(this.j);
        g();
    }

    public final void g() {
        if (this.p == null) {
            return;
        }
        // An n of 0 checks the first button and any other value checks the second; t_2 maps checks
        // back using the same pairing.
        this.p.b(this.i.n == 0 ? 2131362295 : 2131362296, true);
    }
}
