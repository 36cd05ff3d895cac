/*
 * Holds the keypad's GridLayout root and its twenty buttons as final fields, so code can reach
 * each key without a lookup. The constructor only stores what it is given and checks nothing, so
 * every argument lands in the field at the same position. Two MaterialButton arguments passed in
 * swapped order still compile but wire the wrong keys. getRoot hands out the grid, as the
 * ViewBinding interface requires.
 */
package com.ralteza.unitconverter.databinding;

import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of the keypad layout `calculator` (included as `keypad` in activity_calculator), written
 * by hand as the binding compiler writes it. DataBinderMapperImpl looks the buttons up and passes
 * them in this order; the digit buttons have the ids key_09..key_18.
 */
public final class CalculatorBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot.
     */
    private final GridLayout rootView;

    public final MaterialButton backspaceButton;
    public final MaterialButton clearButton;
    public final MaterialButton decimalButton;
    /**
     * The ten digit keys, one field per digit from 0 to 9.
     */
    public final MaterialButton button0;
    public final MaterialButton button1;
    public final MaterialButton button2;
    public final MaterialButton button3;
    public final MaterialButton button4;
    public final MaterialButton button5;
    public final MaterialButton button6;
    public final MaterialButton button7;
    public final MaterialButton button8;
    public final MaterialButton button9;
    public final MaterialButton divideButton;
    public final MaterialButton equalsButton;
    public final MaterialButton minusButton;
    public final MaterialButton multiplyButton;
    public final MaterialButton parenthesesButton;
    public final MaterialButton percentButton;
    public final MaterialButton plusButton;

    /**
     * Twenty-one parameters: the root first, then backspace, clear and decimal, then the digits 0
     * to 9, then the seven operator keys from divide to plus.
     */
    public CalculatorBinding(GridLayout rootView, MaterialButton backspaceButton,
            MaterialButton clearButton, MaterialButton decimalButton, MaterialButton button0,
            MaterialButton button1, MaterialButton button2, MaterialButton button3,
            MaterialButton button4, MaterialButton button5, MaterialButton button6,
            MaterialButton button7, MaterialButton button8, MaterialButton button9,
            MaterialButton divideButton, MaterialButton equalsButton, MaterialButton minusButton,
            MaterialButton multiplyButton, MaterialButton parenthesesButton,
            MaterialButton percentButton, MaterialButton plusButton) {
        // A null argument is stored as is and only fails where that field is later used.
        this.rootView = rootView;
        this.backspaceButton = backspaceButton;
        this.clearButton = clearButton;
        this.decimalButton = decimalButton;
        this.button0 = button0;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.divideButton = divideButton;
        this.equalsButton = equalsButton;
        this.minusButton = minusButton;
        this.multiplyButton = multiplyButton;
        this.parenthesesButton = parenthesesButton;
        this.percentButton = percentButton;
        this.plusButton = plusButton;
    }

    @Override
    public GridLayout getRoot() {
        // Always the grid passed to the constructor; it is never rebuilt.
        return rootView;
    }
}
