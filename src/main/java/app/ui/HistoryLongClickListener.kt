/*
 * Passes a long press on a history row to the adapter's callback with applyResult true.
 * applyExpression is true only for EXPRESSION_VIEW.
 */
package app.ui

import android.view.View
import com.ralteza.unitconverter.model.CalculatorHistory

class HistoryLongClickListener(
    private val adapter: HistoryAdapter,
    private val history: CalculatorHistory,
    private val mode: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        when(mode){
            EXPRESSION_VIEW -> {
                adapter.callback?.applyHistoryEntry(history, applyExpression = true, applyResult = true)
            }
            else -> {
                adapter.callback?.applyHistoryEntry(history, applyExpression = false, applyResult = true)
            }
        }
        // Returning true consumes the long press, so no tap follows it.
        return true
    }
}
