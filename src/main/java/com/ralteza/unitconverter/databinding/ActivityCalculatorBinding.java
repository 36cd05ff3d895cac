/*
 * Binds the calculator screen: setState stores a CalculatorState, and executeBindings copies its
 * expression and result LiveData values into expressionText and resultText. A new state and a
 * LiveData change both set bits in mDirtyFlags under the object's lock and lead to a rebind.
 * executeBindings then takes and clears those bits in one step and refreshes only the views whose
 * bits are set. The two LiveData are watched through local field slots 0 and 1, and onFieldChange
 * maps those slots back to the expression and result bits.
 */
package com.ralteza.unitconverter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ralteza.unitconverter.BR;
import com.ralteza.unitconverter.R;

import app.ui.CalculatorState;

/**
 * Binding of layout activity_calculator, written by hand as the data-binding compiler writes
 * ActivityCalculatorBinding and its ActivityCalculatorBindingImpl (one class here, as
 * DataBinderMapperImpl builds it directly). Variable `state`: expressionText shows
 * state.expressionData and resultText state.resultData.
 * Dirty flags: 0x1 state.expressionData, 0x2 state.resultData, 0x4 state, 0x8 invalidate all.
 */
public class ActivityCalculatorBinding extends ViewDataBinding {
    /** Slots of the views with ids; 0 is the root, 1 and 2 the tagged text views. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Only views with no binding expression are looked up here; each number is that view's
        // index in the array mapBindings returns.
        viewsWithIds.put(R.id.keypad, 3);
        viewsWithIds.put(R.id.toolbar, 4);
        viewsWithIds.put(R.id.outputText, 5);
        viewsWithIds.put(R.id.expressionScroll, 6);
        // Slot 10 is the highest, which is why mapBindings asks for 11 slots (0 through 10).
        viewsWithIds.put(R.id.actionButton, 10);
    }

    public final CalculatorBinding keypad;
    public final Toolbar toolbar;
    public final MaterialButton actionButton;
    public final AppCompatTextView resultText;
    public final MaterialCardView outputText;
    public final AppCompatTextView expressionText;
    public final HorizontalScrollView expressionScroll;

    protected CalculatorState mState;

    /**
     * Starting at -1 sets every bit, 0x8 included, so the first executeBindings fills both text
     * views even before any state is set.
     */
    private long mDirtyFlags = -1L;

    public ActivityCalculatorBinding(View root, CalculatorBinding keypad, Toolbar toolbar,
            MaterialButton actionButton, AppCompatTextView resultText, MaterialCardView outputText,
            AppCompatTextView expressionText, HorizontalScrollView expressionScroll) {
        // Two local observable fields: slot 0 watches expressionData and slot 1 watches
        // resultData, the same indices passed to updateLiveDataRegistration.
        super(null, root, 2);
        this.keypad = keypad;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.resultText = resultText;
        this.outputText = outputText;
        this.expressionText = expressionText;
        this.expressionScroll = expressionScroll;
    }

    /** ViewDataBinding.mapBindings over this layout's 11 slots, for DataBinderMapperImpl. */
    public static Object[] mapBindings(View root) {
        return mapBindings(null, root, 11, null, viewsWithIds);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 alone is enough, because both the expression mask 0xd and the result
            // mask 0xe contain it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.state == variableId) {
            setState((CalculatorState) variable);
            return true;
        }
        return false;
    }

    public CalculatorState getState() {
        return mState;
    }

    public void setState(CalculatorState state) {
        mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.state);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A LiveData change arrives with BR._all; slot 0 marks the expression dirty and any other
        // slot marks the result dirty.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear happen under one lock, so a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        CalculatorState state = mState;
        String expression = null;
        String result = null;
        // 0xd is 0x1|0x4|0x8. A result-only change (flags 0x2) skips the expression, since 0x2 &
        // 0xd is 0.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<String> expressionData = state != null ? state.getExpressionData() : null;
            // With a null state this registers null, dropping the old observer, so a replaced
            // state's LiveData no longer triggers rebinds.
            updateLiveDataRegistration(0, expressionData);
            if (expressionData != null) {
                expression = expressionData.getValue();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<String> resultData = state != null ? state.getResultData() : null;
            updateLiveDataRegistration(1, resultData);
            if (resultData != null) {
                result = resultData.getValue();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // If state is null, expression stays null and the view's text is cleared.
            TextViewBindingAdapter.setText(expressionText, expression);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(resultText, result);
        }
    }
}
