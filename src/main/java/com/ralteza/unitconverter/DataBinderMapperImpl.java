/*
 * Builds the data binding for the calculator screen from its root view. The static layoutIds table
 * is the lookup that both getDataBinder overloads check first. For a registered, correctly tagged
 * root, getDataBinder gathers the screen's views through ActivityCalculatorBinding.mapBindings and
 * binds the included keypad into a CalculatorBinding. It then wraps everything in an
 * ActivityCalculatorBinding. getLayoutId runs the reverse lookup, from the layout tag string back
 * to the same layout id, and convertBrIdToString names the two BR property ids this mapper
 * handles.
 */
package com.ralteza.unitconverter;

import app.util2.BaseDecoder;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import com.ralteza.unitconverter.databinding.ActivityCalculatorBinding;
import com.ralteza.unitconverter.databinding.CalculatorBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to a binding kind. SparseIntArray.get returns 0 for an unregistered id, and
     * both getDataBinder overloads treat 0 as "no binding".
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        // Registers the single layout with binding kind 1, which is the only kind the value == 1
        // branch handles. getLayoutId returns this same id for the matching tag, so the two
        // constants must change together.
        layoutIds.put(2131558431, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> list = new ArrayList<>(1);
        // The base adapters mapper is the only dependency returned, so the framework consults it
        // alongside this mapper.
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    /**
     * Builds the binding for a root view of a registered layout; the tag check below ties the view
     * to that layout.
     */
    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
        final int value = layoutIds.get(layoutId);
        if (value <= 0) {
            return null;
        }
        // A tag is required because the layout check below compares against it. A registered id on
        // an untagged root throws, unlike an unregistered id, which returns null above.
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (value == 1) {
            // Only this exact tag string is accepted for kind 1; any other non-null tag throws and
            // names the received tag.
            if (!"layout/activity_calculator_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_calculator is invalid. Received: " + tag);
            }
            // mapBindings fills these 11 slots from the viewsWithIds table, so every index read
            // below (0 to 10) must match that table.
            final Object[] boundViews = ActivityCalculatorBinding.mapBindings(view);
            // Every path through the labelled block below either assigns calculatorBinding or
            // throws, so it is definitely assigned by the time the constructor call uses it.
            CalculatorBinding calculatorBinding;
            // bind the included layout; the first missing button is reported by its resource name
            bindCalculator:
            {
                // Slot 3 holds the root of the included keypad. When it is null, the code skips to
                // the null assignment and the screen binding is built without a keypad binding.
                final Object includeView = boundViews[3];
                if (includeView != null) {
                    final View includeRoot = (View) includeView;
                    int missingId;
                    // missingId is set before each lookup so that, when a break leaves this block,
                    // it still holds the id that was not found. For example, if the first two
                    // lookups succeed and the third returns null, missingId is 2131362081 when the
                    // exception below is built.
                    findViews:
                    {
                        missingId = 2131361890;
                        final MaterialButton button = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button == null) break findViews;
                        missingId = 2131362030;
                        final MaterialButton button1 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button1 == null) break findViews;
                        missingId = 2131362081;
                        final MaterialButton button2 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button2 == null) break findViews;
                        missingId = 2131362099;
                        final MaterialButton button3 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button3 == null) break findViews;
                        missingId = 2131362100;
                        final MaterialButton button4 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button4 == null) break findViews;
                        missingId = 2131362101;
                        final MaterialButton button5 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button5 == null) break findViews;
                        missingId = 2131362102;
                        final MaterialButton button6 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button6 == null) break findViews;
                        missingId = 2131362103;
                        final MaterialButton button7 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button7 == null) break findViews;
                        missingId = 2131362104;
                        final MaterialButton button8 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button8 == null) break findViews;
                        missingId = 2131362105;
                        final MaterialButton button9 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button9 == null) break findViews;
                        missingId = 2131362106;
                        final MaterialButton button10 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button10 == null) break findViews;
                        missingId = 2131362107;
                        final MaterialButton button11 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button11 == null) break findViews;
                        missingId = 2131362108;
                        final MaterialButton button12 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button12 == null) break findViews;
                        missingId = 2131362120;
                        final MaterialButton button13 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button13 == null) break findViews;
                        missingId = 2131362149;
                        final MaterialButton button14 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button14 == null) break findViews;
                        missingId = 2131362317;
                        final MaterialButton button15 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button15 == null) break findViews;
                        missingId = 2131362351;
                        final MaterialButton button16 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button16 == null) break findViews;
                        // The include root itself becomes the keypad binding's root. A root of any
                        // type other than GridLayout throws ClassCastException here, partway
                        // through the button checks.
                        final GridLayout gridRoot = (GridLayout) includeRoot;
                        missingId = 2131362412;
                        final MaterialButton button17 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button17 == null) break findViews;
                        missingId = 2131362413;
                        final MaterialButton button18 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button18 == null) break findViews;
                        missingId = 2131362423;
                        final MaterialButton button19 = (MaterialButton) BaseDecoder.findChildViewById(includeRoot, missingId);
                        if (button19 == null) break findViews;
                        // The buttons are passed in lookup order, so the constructor's parameter
                        // order and this lookup order must stay aligned.
                        calculatorBinding = new CalculatorBinding(gridRoot, button, button1, button2, button3,
                                button4, button5, button6, button7,
                                button8, button9, button10, button11,
                                button12, button13, button14, button15,
                                button16, button17, button18, button19);
                        // Leaves the outer block with calculatorBinding set, skipping both the
                        // throw below and the null assignment.
                        break bindCalculator;
                    }
                    // Reached only through a break from findViews; getResourceName turns the
                    // numeric missingId into a readable resource name for the message.
                    throw new NullPointerException("Missing required view with ID: ".concat(includeRoot.getResources().getResourceName(missingId)));
                }
                // Reached only when slot 3 is null.
                calculatorBinding = null;
            }
            // Each cast relies on mapBindings having placed that view type in that slot; a
            // different type throws ClassCastException.
            final Toolbar toolbar = (Toolbar) boundViews[4];
            final MaterialButton actionButton = (MaterialButton) boundViews[10];
            final AppCompatTextView resultText = (AppCompatTextView) boundViews[2];
            final LinearLayout layout = (LinearLayout) boundViews[9];
            final HorizontalScrollView scrollView = (HorizontalScrollView) boundViews[8];
            final MaterialCardView outputText = (MaterialCardView) boundViews[5];
            final AppCompatTextView expressionText = (AppCompatTextView) boundViews[1];
            final LinearLayout otherLayout = (LinearLayout) boundViews[7];
            final HorizontalScrollView expressionScroll = (HorizontalScrollView) boundViews[6];
            final ActivityCalculatorBinding binding = new ActivityCalculatorBinding(view, calculatorBinding, toolbar, actionButton, resultText, outputText, expressionText, expressionScroll);
            // Clears the layout tags on bound views. The binding itself is stored under its own
            // tag key (R.id.dataBinding) on the root.
            binding.expressionText.setTag(null);
            ((ConstraintLayout) boundViews[0]).setTag(null);
            binding.resultText.setTag(null);
            view.setTag(2131362069, binding);
            // invalidateAll marks every binding expression dirty, so the next evaluation pass sets
            // all bound values at least once.
            binding.invalidateAll();
            return binding;
        }
        // Registered kinds other than 1 fall through to null.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] array, final int layoutId) {
        // The multi-root overload has no kind of its own, so it returns null for an empty array,
        // for an unregistered id, or for a tagged first view. It throws only when a registered id
        // comes with an untagged first view.
        if (array.length == 0) {
            return null;
        }
        // Because || short-circuits, array[0].getTag() runs only for registered ids.
        if (layoutIds.get(layoutId) <= 0 || array[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(final String tag) {
        // Inverse of the layoutIds entry. Any other tag, including null, gives 0, because equals
        // on the literal returns false for null.
        return "layout/activity_calculator_0".equals(tag) ? 2131558431 : 0;
    }

    @Override
    public final String convertBrIdToString(final int localId) {
        // Any BR id other than these two gives null.
        return localId == BR.state ? "state" : localId == BR._all ? "_all" : null;
    }
}
