/*
 * Runs one of three jobs for the batch screen, chosen by mode. Mode 0 builds and starts a two-step
 * guided tour over two toolbar menu items. Mode 1 and every other mode convert the current input
 * for all units and then post a BatchListUpdater to the UI thread. That updater gets 0 to refresh
 * the values only, or 1 to also refresh the unit list. The conversion itself runs on whatever
 * thread calls run; only the adapter update is moved to the UI thread.
 */
package app.ui;

import android.content.res.Resources;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import com.ralteza.unitconverter.BatchConverterActivity;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.List;

public final class BatchLoadRunnable implements Runnable {
    public final BatchConverterActivity activity;
    public final int mode;

    public BatchLoadRunnable(BatchConverterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void run() {
        BatchConverterActivity activity = this.activity;
        List values;
        switch (this.mode) {
            case 0:
                // getClass acts as a null check: a null activity throws here before any resource
                // is read.
                activity.getClass();

                try {
                    Resources resources = activity.getResources();
                    TapTargetSequence tour = new TapTargetSequence(activity);
                    Toolbar toolbar = activity.toolbar;
                    String title = resources.getString(2131952447);
                    String description = resources.getString(2131952446);
                    TapTarget firstTarget = TapTarget.forToolbarMenuItem(toolbar, 2131362319, title, description).cancelable(false);
                    int menuItemId = 2131361923;
                    Toolbar secondToolbar = activity.toolbar;
                    title = resources.getString(2131952449);
                    String secondDescription = resources.getString(2131952448);
                    // Both steps use the same pattern: a title and a description string for one
                    // toolbar menu item, with cancelable set to false.
                    TapTarget secondTarget = TapTarget.forToolbarMenuItem(secondToolbar, menuItemId, title, secondDescription).cancelable(false);
                    // start() keeps the tour from starting twice.
                    tour.targets(firstTarget, secondTarget).start();
                } catch (Exception e) {
                    // Any failure while building or starting the tour is only logged under this
                    // tag, so the screen keeps working without the tour.
                    Log.w("BaseClassBatch", e.toString());
                }

                return;
            case 1:
                values = activity.convertAll(activity.buildInputText(false, false));
                activity.runOnUiThread(new BatchListUpdater(activity, values, 0));
                return;
            default:
                values = activity.convertAll(activity.buildInputText(false, false));
                // Differs from mode 1 only in the updater mode, which makes the UI thread also
                // replace the adapter's units.
                activity.runOnUiThread(new BatchListUpdater(activity, values, 1));
                return;
        }
    }
}
