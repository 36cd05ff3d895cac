/*
 * Global-layout listener for ConverterActivity (kind 0) and BatchConverterActivity (any other
 * kind) that calls the host's loadBannerAd at most once per host flag. The atomic getAndSet on
 * adSdkReady claims the first pass. The consent check, made through the host's consentHandler
 * delegate cast to ConsentInformation, runs only on that pass because of the short-circuit.
 */
package app.ui;

import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;

import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.ConverterActivity;

/**
 * On the first global layout, loads the banner ad of the host activity if ads may be requested.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final int kind;
    private final AppCompatActivity host;

    public LayoutReadyListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0: {
                ConverterActivity activity = (ConverterActivity) this.host;
                // If consent forbids ads on the claiming pass, the flag stays true and later
                // layouts do not try again.
                if (!activity.adSdkReady.getAndSet(true) && ((ConsentInformation) activity.consentHandler.getDelegate()).canRequestAds()) {
                    activity.loadBannerAd();
                }
                return;
            }
            default: {
                BatchConverterActivity activity = (BatchConverterActivity) this.host;
                if (!activity.adSdkReady.getAndSet(true) && ((ConsentInformation) activity.consentHandler.getDelegate()).canRequestAds()) {
                    activity.loadBannerAd();
                }
                return;
            }
        }
    }
}
