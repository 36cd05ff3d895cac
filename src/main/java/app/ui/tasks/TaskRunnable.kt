package app.ui.tasks

import android.content.res.Resources
import android.util.Log
import app.ui.UnitListFragment
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.ralteza.unitconverter.ConverterActivity

/**
 * One Runnable covers many posted actions. kind selects the branch, and target must have the type
 * that branch casts to, or run throws ClassCastException. Kind 18 is ConverterActivity's toolbar tour
 * (TapTargetView), 19 the unit list's tooltip (Balloon); the library actions that shared this class
 * are in TaskRunnable.internals.kt, out of the build.
 */
internal class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            18 -> {
                val activity = target as ConverterActivity
                // Any exception while building or showing the walkthrough is only logged.
                try {
                    val stringResources: Resources = activity.resources
                    // start() keeps the tour from starting twice.
                    TapTargetSequence(activity).targets(
                        TapTarget.forToolbarMenuItem(
                            activity.toolbar,
                            2131362318,
                            stringResources.getString(2131952447),
                            stringResources.getString(2131952446),
                        ).cancelable(false),
                        TapTarget.forToolbarMenuItem(
                            activity.toolbar,
                            2131361923,
                            stringResources.getString(2131952449),
                            stringResources.getString(2131952448),
                        ).cancelable(false),
                    ).start()
                } catch (exception: Exception) {
                    Log.w("BaseClass", exception.toString())
                }
            }

            19 -> {
                val unitListFragment = target as UnitListFragment
                val tooltipBalloon = unitListFragment.tooltipBalloon
                val walkthroughTarget = unitListFragment.walkthroughTarget
                // The unit list's walkthrough tooltip, below its anchor.
                tooltipBalloon.showAlignBottom(walkthroughTarget)
            }
        }
    }
}
