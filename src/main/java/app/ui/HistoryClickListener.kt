/*
 * Passes a tap on a history row to the adapter's callback. applyExpression is true only for
 * EXPRESSION_VIEW, and applyResult is false in both branches.
 */
package app.ui

import android.view.View
import com.ralteza.unitconverter.model.CalculatorHistory

class HistoryClickListener(
    private val adapter: HistoryAdapter,
    private val history: CalculatorHistory,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(mode){
            EXPRESSION_VIEW -> {
                adapter.callback?.applyHistoryEntry(history, applyExpression = true, applyResult = false)
            }
            else -> {
                adapter.callback?.applyHistoryEntry(history, applyExpression = false, applyResult = false)
            }
        }
    }
}
