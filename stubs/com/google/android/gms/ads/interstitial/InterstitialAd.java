/*
 * Plain stand-in for the ad service, Google Mobile Ads (com.google.android.gms.ads), which is not
 * rebuilt here: only the members this app calls. No ads are served: every load fails with a
 * LoadAdError (no fill), delivered on the main thread as the SDK does.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** No ad is ever served: the callback always gets onAdFailedToLoad (no fill). */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // Unlike the SDK, no request is made: the context, unit id and request are ignored.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(new LoadAdError()));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
