/*
 * Binds the unit list shown on the manage-units screen. Each row shows the unit's short label as
 * the title and its long label as the subtitle. All three constructor properties share the same
 * activity type.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralteza.unitconverter.ManageUnitsActivity
import com.ralteza.unitconverter.R
import com.ralteza.unitconverter.model.Unit

class ManageUnitsAdapter(
  val listener: ManageUnitsActivity,
  val activity: ManageUnitsActivity,
  val owner: ManageUnitsActivity): RecyclerView.Adapter<UnitItemHolder>()  {

  /**
   * The adapter owns this mutable list. Code that changes it must also call the adapter's notify
   * methods for the rows to update.
   */
  val units = emptyList<Unit>().toMutableList()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitItemHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    return UnitItemHolder(layoutInflater.inflate(R.layout.item_manageunits_unit, parent, false))
  }

  override fun getItemCount(): Int {
    return units.size
  }

  override fun onBindViewHolder(holder: UnitItemHolder, position: Int) {
    val unit = units[position]
    holder.subtitleText.text = unit.longLabel
    holder.titleText.text = unit.shortLabel
    // Each bind creates a new touch listener for the row's icon. It replaces the listener left
    // from the holder's earlier binding.
    val listener = DragStartTouchListener(this, holder)
    holder.iconImage.setOnTouchListener(listener)
  }
}
