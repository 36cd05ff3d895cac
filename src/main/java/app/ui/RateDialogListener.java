/*
 * Handles a button of the rate-app prompt in MainActivity; the action fixed at construction
 * chooses the behaviour. Action 0 turns the prompt off, both in memory and in preferences, and
 * opens the app's store listing. Any other action calls MainActivity's callSuperOnBackPressed
 * helper.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralteza.unitconverter.MainActivity;

public final class RateDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final MainActivity activity;

    public RateDialogListener(MainActivity host, int mode) {
        action = mode;
        activity = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity hostActivity = activity;
        switch (action) {
            case 0:
                dialog.dismiss();
                // Clearing both the field and the stored preference keeps the prompt off in this
                // session and in later launches.
                hostActivity.showRateAppDialog = false;
                hostActivity.prefs.putBoolean("show_rate_app_dialog", false);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.unitconverter"));
                // Pinning the intent to the store app's package opens the listing in that app
                // rather than in a browser.
                intent.setPackage("com.android.vending");
                hostActivity.startActivity(intent);
                break;
            default:
                MainActivity.callSuperOnBackPressed(hostActivity);
                break;
        }
    }

}
