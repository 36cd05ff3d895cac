// Library internals moved out of ActionClickListener.kt unchanged: actions 0-4 are Material
// TextInputLayout end-icon delegates (clear text, dropdown, password toggle), MaterialDatePicker's
// input-mode toggle and a tooltip/dialog library's dismiss-on-click. Nothing in the app builds them.
// This file stays out of the build (pom.xml <exclude>).

package app.callbacks

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.dialogs.DialogController
import app.ui.CityPickerDialog
import app.ui.HistoryFragment
import app.ui.UnitCategoriesFragment
import app.ui.WorldTimeFragment
import com.google.android.material.datepicker.n_2
import app.dialogs.DialogController

/**
 * One listener type serves several widgets. action picks the branch, and target is cast with as to
 * the type that branch needs, so a mismatched pair throws ClassCastException on click rather than
 * at construction.
 */
class ActionClickListener(val action: Int, val target: Any) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The when has no else, so an action matching none of the five branch constants makes the
        // click do nothing.
        when (action) {
            CLEAR -> (target as DropDownController).apply {
                // With no input nothing happens, and updateState is not called either.
                input?.also {
                    it.text?.clear()
                    updateState()
                }
            }

            SHOW_DROPDOWN -> (target as AutoCompleteController).showSuggestions()

            TOGGLE_PASSWORD -> (target as PasswordFieldHolder).apply {
                textView?.also {
                    // Changing the transformation method re-applies the text, which can move the
                    // cursor, so the end is saved first.
                    val selection = it.selectionEnd
                    // A field masked by the password method is unmasked by clearing the method.
                    // Any other state, another transformation included, is replaced by the
                    // password mask, so each click flips between hidden and shown.
                    if (it.transformationMethod is PasswordTransformationMethod) {
                        it.transformationMethod = null
                    } else {
                        it.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when there is no selection, and that value is not
                    // restored.
                    if (selection >= 0) {
                        it.setSelection(selection)
                    }
                    // updateState runs only after a real toggle, because a null textView skips the
                    // whole block.
                    updateState()
                }
            }

            // The target is cast once and the steps run in order: F0 is rewritten after
            // Q0.toggle() and before m0 and j0 are called.
            TOGGLE_DATE_FILTER -> (target as n_2).apply {
                S0.isEnabled = f0().h != null
                Q0.toggle()
                // Any value other than 1 becomes 1, so repeated clicks settle into alternating 1
                // and 0.
                F0 = if (F0 == 1) 0 else 1
                m0(Q0)
                j0()
            }

            // The dialog stays open when its config turns off dismiss-on-click.
            DIALOG_CANCEL -> (target as DialogController).run { if (config.dismissOnClick) dismiss() }
        }
    }
}
