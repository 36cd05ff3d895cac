/*
 * Handles the unsaved-changes dialog by mode, not by which. Mode 0 dismisses the dialog and saves.
 * Any other mode dismisses the dialog and finishes the activity with RESULT_CANCELED, so the edits
 * are discarded.
 */
package app.ui

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.ralteza.unitconverter.ManageUnitsActivity

class ManageUnitsDialogListener(private val activity: ManageUnitsActivity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(mode){
            // Positive button
            0 -> {
                dialog.dismiss()
                activity.saveUnitList()
            }
            // Negative button
            else -> {
                dialog.dismiss()
                activity.setResult(AppCompatActivity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
