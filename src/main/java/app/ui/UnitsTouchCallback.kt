package app.ui

import android.support.v4.media.session.Utils
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralteza.unitconverter.ManageUnitsActivity
import com.ralteza.unitconverter.R

class UnitsTouchCallback(private val adapter: ManageUnitsAdapter, activity: ManageUnitsActivity) : ItemTouchHelper.Callback() {

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Reset elevation
        if (viewHolder.itemView.getTag(R.id.item) is Float) {
            ViewCompat.setElevation(viewHolder.itemView, viewHolder.itemView.getTag(R.id.item) as Float)
        }
        viewHolder.itemView.setTag(R.id.item, null)
        viewHolder.itemView.translationX = 0f
        viewHolder.itemView.translationY = 0f

        val thisViewHolder = viewHolder as UnitItemHolder
        thisViewHolder.background.setBackgroundColor(
            Utils.getColorAttr(adapter.context, R.attr.backgroundCardColor, -1)
        )
      }
}
