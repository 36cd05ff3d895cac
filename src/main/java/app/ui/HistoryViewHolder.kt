/*
 * Looks up a history row's expression and result TextViews once, when the holder is created; if
 * either id is missing, construction throws.
 */
package app.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralteza.unitconverter.R

class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val expressionView: TextView = view.findViewById(R.id.expressionView)!!
    val resultView: TextView = view.findViewById(R.id.resultView)!!

    companion object {
        const val VIEW_TYPE = 0
    }
}
