/*
 * Plain stand-in for the ad service, Google Mobile Ads (com.google.android.gms.ads), which is not
 * rebuilt here: only the members this app calls. No ads are served: every load fails with a
 * LoadAdError (no fill), delivered on the main thread as the SDK does.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Ignores the builder; the SDK's AdRequest keeps its settings.
     */
    protected AdRequest(Builder builder) {}

    public static class Builder {
        public Builder() {}

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
