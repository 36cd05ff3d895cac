/*
 * Plain stand-in for the ad service, Google Mobile Ads (com.google.android.gms.ads), which is not
 * rebuilt here: only the members this app calls. No ads are served: every load fails with a
 * LoadAdError (no fill), delivered on the main thread as the SDK does.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /** Anchored adaptive banner: the given width in dp, a height between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores the context and keeps no width, unlike the SDK's AdSize; 360 dp gives 56 dp.
        return new AdSize(Math.max(50, Math.min(90, Math.round(width / 320f * 50))));
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
