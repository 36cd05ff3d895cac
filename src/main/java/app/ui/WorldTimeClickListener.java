/*
 * Handles clicks on the world time screen, with the behaviour chosen by a viewID code fixed at
 * construction. Code 0 opens the clock options with the argument -2. Any other code first asks the
 * activity to show an interstitial ad and finishes the activity only when that call returns false,
 * so a shown ad leaves the screen open.
 */
package app.ui;

import android.view.View;

import com.ralteza.unitconverter.WorldTimeActivity;

public final class WorldTimeClickListener implements View.OnClickListener{

    // Codes for different Views
    public final int viewID;
    public final WorldTimeActivity activity;

    public WorldTimeClickListener(WorldTimeActivity activity, int viewID)
    {
        this.viewID = viewID;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {

        switch (viewID)
        {
            case 0:
                activity.showClockOptions(-2);
                break;

            default:
                WorldTimeActivity currentActivity = activity;
                boolean isAdShown = currentActivity.showInterstitialAd();

                // Finish the activity unless the call above returned true
                if (!isAdShown)
                    currentActivity.finish();

        }

    }
}
