package app.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import com.google.android.material.color.MaterialColors
import com.ralteza.unitconverter.CalculatorActivity

/**
 * [View.OnLongClickListener] which highlights the text of one of the calculator's text views and
 * drops the highlight from the other one.
 */
class CalculatorLongClickListener(
    val activity: CalculatorActivity,
    /**
     * 0 highlights the formula text, any other value highlights the result text.
     */
    val mode: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        when (mode) {
            0 -> {
                val spannable = SpannableString(activity.binding.expressionText.text)
                // Highlight colour resolved from the activity's theme (the literal attr 0x7f040139
                // is taken as colorTertiaryContainer; its name is not in the code).
                val highlightSpan = BackgroundColorSpan(
                    MaterialColors.getColor(
                        activity,
                        com.google.android.material.R.attr.colorTertiaryContainer,
                        Color.WHITE
                    )
                )
                // The span covers the whole text; on empty text it has zero length and nothing is
                // shown.
                spannable.setSpan(highlightSpan, 0, activity.binding.expressionText.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                activity.binding.expressionText.text = spannable
                // Reassigning plain text strips any span from the result view, so only one of the
                // two views stays highlighted.
                activity.binding.resultText.text = activity.binding.resultText.text.toString()
            }
            else -> {
                val spannable = SpannableString(activity.binding.resultText.text)
                val highlightSpan = BackgroundColorSpan(
                    MaterialColors.getColor(
                        activity,
                        com.google.android.material.R.attr.colorTertiaryContainer,
                        Color.WHITE
                    )
                )
                spannable.setSpan(highlightSpan, 0, activity.binding.resultText.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                activity.binding.resultText.text = spannable

                activity.binding.expressionText.text = activity.binding.expressionText.text.toString()
            }
        }
        // Returning false leaves the long click unconsumed, so the view's default long-press
        // handling still runs after the highlight.
        return false
    }
}
