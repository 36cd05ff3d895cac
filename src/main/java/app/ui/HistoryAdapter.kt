/*
 * Displays calculator history entries in a RecyclerView. The rows are kept in an AsyncListDiffer,
 * so submitList works out the changes away from the main thread and updates only the rows that
 * changed. Each bound row gets tap and long-press listeners on its expression and result views,
 * tagged EXPRESSION_VIEW or RESULT_VIEW. These listeners pass the entry to the callback field.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralteza.unitconverter.R
import com.ralteza.unitconverter.model.CalculatorHistory

// Click modes of the history listeners
const val EXPRESSION_VIEW = 0
/**
 * The listeners check only for EXPRESSION_VIEW, so any other value acts like RESULT_VIEW.
 */
const val RESULT_VIEW = 1

class HistoryAdapter : RecyclerView.Adapter<HistoryViewHolder>() {
    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    /**
     * While this is null, taps and long presses on rows do nothing.
     */
    var callback: SettingsHandler? = null

    /**
     * Returns the size of the list the differ last applied, so during a pending diff it is still
     * the old size.
     */
    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val history = differ.currentList[position]

        // Listeners are rebuilt on every bind, so a recycled row never keeps the previous entry.
        with(holder.itemView) {
            // Single click events
            findViewById<View>(R.id.expressionView)!!.setOnClickListener(HistoryClickListener(this@HistoryAdapter, history, EXPRESSION_VIEW))
            findViewById<View>(R.id.resultView)!!.setOnClickListener(HistoryClickListener(this@HistoryAdapter, history, RESULT_VIEW))
            // Long clicks
            findViewById<View>(R.id.expressionView)!!.setOnLongClickListener(HistoryLongClickListener(this@HistoryAdapter, history, EXPRESSION_VIEW))
            findViewById<View>(R.id.resultView)!!.setOnLongClickListener(HistoryLongClickListener(this@HistoryAdapter, history, RESULT_VIEW))
        }

        val expression = history.expression
        val result = history.result

        // Display variables
        holder.expressionView.text = expression
        holder.resultView.text = result
    }

    fun submitList(list: List<CalculatorHistory>) {
        // This swaps the list and uses DiffUtil to notify only what changed
        differ.submitList(list)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CalculatorHistory>() {
            // Matching by id lets a changed entry be updated in place instead of removed and
            // reinserted.
            override fun areItemsTheSame(old: CalculatorHistory, new: CalculatorHistory): Boolean =
                old.id == new.id

            // Compares using CalculatorHistory's equals; when it returns false, the row is
            // rebound.
            override fun areContentsTheSame(old: CalculatorHistory, new: CalculatorHistory): Boolean =
                old == new
        }
    }
}
