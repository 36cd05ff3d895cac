package app.ui.tasks

import android.content.res.Resources
import android.util.Log
import app.ui.UnitListFragment
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.ralteza.unitconverter.ConverterActivity

/**
 * The converter's posted walkthroughs: kind 18 the toolbar tour (TapTargetView) of ConverterActivity,
 * 19 the unit list's tooltip (Balloon). target must have the type its branch casts to. (The library
 * actions that shared this class are in TaskRunnable.internals.kt, out of the build.)
 */
internal class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            18 -> {
                val baseActivity = target as ConverterActivity
                // Any exception while building or showing the walkthrough is only logged.
                try {
                    val stringResources: Resources = baseActivity.resources
                    // start() keeps the tour from starting twice.
                    TapTargetSequence(baseActivity).targets(
                        TapTarget.forToolbarMenuItem(
                            baseActivity.toolbar,
                            2131362318,
                            stringResources.getString(2131952447),
                            stringResources.getString(2131952446),
                        ).cancelable(false),
                        TapTarget.forToolbarMenuItem(
                            baseActivity.toolbar,
                            2131361923,
                            stringResources.getString(2131952449),
                            stringResources.getString(2131952448),
                        ).cancelable(false),
                    ).start()
                } catch (exception: Exception) {
                    Log.w("BaseClass", exception.toString())
                }
            }

            else -> {
                // 19: the unit list's walkthrough tooltip, below its anchor.
                val unitListFragment = target as UnitListFragment
                unitListFragment.tooltipBalloon.showAlignBottom(unitListFragment.walkthroughTarget)
            }
        }
    }
}
