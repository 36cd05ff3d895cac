/*
 * Ties a shown interstitial back to its AdLoadCallback: dismissal and a failure to show both go
 * down the load-failure path with a null error.
 */
package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The shown interstitial's callback (set in AdLoadCallback.onAdLoaded): once the
 * ad is dismissed or fails to show, the host drops it, as after a failed load, so a new one can be
 * loaded. kind is AdLoadCallback's kind plus one.
 */
public final class InterstitialDismissCallback extends FullScreenContentCallback {
    public final AdLoadCallback loadCallback;
    public final int kind;

    public InterstitialDismissCallback(AdLoadCallback loadCallback, int kind) {
        this.loadCallback = loadCallback;
        this.kind = kind;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // onAdFailedToLoad must accept a null error here, because both callbacks pass one.
        loadCallback.onAdFailedToLoad(null);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        loadCallback.onAdFailedToLoad(null);
    }
}
