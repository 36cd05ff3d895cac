package app.ui

import android.view.View
import com.ralteza.unitconverter.CalculatorActivity

/**
 * [View.OnLayoutChangeListener] which scrolls [activity]'s scroll view to the far right on the
 * first layout change and then removes itself.
 */
class ScrollOnLayoutListener(
    val activity: CalculatorActivity
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so later layout changes, including any the scroll causes, never scroll
        // again; the listener acts only once.
        activity.binding.expressionScroll.removeOnLayoutChangeListener(this)
        activity.binding.expressionScroll.fullScroll(View.FOCUS_RIGHT)
    }
}
