/*
 * Lets units be reordered by dragging rows up or down; swipe flags are zero. Each move edits the
 * adapter's list directly and marks the activity modified, so going back asks for confirmation.
 * When a drag ends, the row's card background is restored.
 */
package app.ui

import android.graphics.Color
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import com.ralteza.unitconverter.ManageUnitsActivity
import com.ralteza.unitconverter.R
import java.util.Collections

class UnitsTouchCallback(private val adapter: ManageUnitsAdapter, private val activity: ManageUnitsActivity) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    // A drag moves the unit in the adapter's list, which is the list saveUnitList stores.
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // For example, dragging row 3 onto row 2 swaps units[3] and units[2], then reports a move
        // from 3 to 2.
        Collections.swap(adapter.units, viewHolder.adapterPosition, target.adapterPosition)
        adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        activity.modified = true
        return true
    }

    /**
     * Empty because no swipe direction is enabled.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Reset elevation
        super.clearView(recyclerView, viewHolder)

        // The cast assumes every row is a UnitItemHolder; any other holder throws
        // ClassCastException.
        val holder = viewHolder as UnitItemHolder
        // Falls back to white when the theme does not resolve backgroundCardColor.
        holder.container.setBackgroundColor(
            MaterialColors.getColor(activity, R.attr.backgroundCardColor, Color.WHITE)
        )
      }
}
