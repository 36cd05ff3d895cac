/*
 * Starts dragging its row as soon as a finger goes down on the view.
 */
package app.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class DragStartTouchListener(private val adapter: ManageUnitsAdapter, private val viewHolder: UnitItemHolder) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                adapter.listener.touchHelper.startDrag(viewHolder)
            }
        }
        // Returning true consumes every event, so the view gets no click or other touch handling
        // of its own.
        return true
    }
}
