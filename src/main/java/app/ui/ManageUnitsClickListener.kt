/*
 * Handles the manage-units toolbar buttons. Mode 0 is back: it shows a confirm dialog when the
 * activity has unsaved changes and otherwise finishes. Any other mode saves the unit list.
 */
package app.ui

import android.view.View
import com.ralteza.unitconverter.ManageUnitsActivity

class ManageUnitsClickListener(private val activity: ManageUnitsActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode){
            // Back button
            0 -> {
                if (activity.modified) {
                    activity.showConfirmDialog()
                } else {
                    activity.finish()
                }
            }
            // Save button
            else -> {
                activity.saveUnitList()
            }
        }
    }
}
