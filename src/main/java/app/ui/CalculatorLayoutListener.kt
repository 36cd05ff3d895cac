/*
 * Sets the calculator's expression and result text sizes once, from the pixel height of the first
 * layout pass it sees, and stores that height in the shared IntRef so the activity can read it.
 */
package app.ui

import android.view.View
import com.ralteza.unitconverter.CalculatorActivity
import kotlin.jvm.internal.Ref

class CalculatorLayoutListener(
    val heightHolder: Ref.IntRef,
    val activity: CalculatorActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int

    ) {
        // Unregistering first makes this one-shot, so later layout passes keep the sizes set here.
        v.removeOnLayoutChangeListener(this)
        heightHolder.element = v.measuredHeight


        // For example, a height of 250 gives 22/18, 450 gives 28/22, and 0 or 600 and above leave
        // the sizes unchanged.
        val landscapeSmall = 1..299
        val landscapeLarge = 300..599
        // Smaller text sizes for low layouts
        if (heightHolder.element in landscapeSmall) {
            activity.binding.expressionText.textSize = 22f
            activity.binding.resultText.textSize = 18f
        } else if (heightHolder.element in landscapeLarge) {
            activity.binding.expressionText.textSize = 28f
            activity.binding.resultText.textSize = 22f
        }
    }
}
