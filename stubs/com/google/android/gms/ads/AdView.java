/*
 * Plain stand-in for the ad service, Google Mobile Ads (com.google.android.gms.ads), which is not
 * rebuilt here: only the members this app calls. No ads are served: every load fails with a
 * LoadAdError (no fill), delivered on the main thread as the SDK does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view that stays empty: no ad is served. */
public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize adSize) {}

    /**
     * Does nothing and calls no listener, where the SDK requests an ad.
     */
    public void loadAd(AdRequest adRequest) {}

    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
