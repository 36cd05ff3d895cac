package app.ui

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.ralteza.unitconverter.ManageUnitsActivity

class ManageUnitsDialogListener(private val activity: ManageUnitsActivity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        when(mode){
            // Positive button
            0 -> {
                di.dismiss()
                activity.saveUnitList()
            }
            // Negative button
            else -> {
                di.dismiss()
                activity.setResult(AppCompatActivity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
