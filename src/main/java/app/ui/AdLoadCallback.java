/*
 * Finishes an interstitial load started by InterstitialLoader, which builds this callback with its
 * own kind for 0 to 8 and with 9 for its default case, so both classes pick the same activity
 * type. On success the ad goes into the host's interstitialAd, the in-flight flag is cleared and a
 * full-screen callback is attached. On failure the stored ad is set to null and the flag is
 * cleared. Clearing the flag on both paths lets InterstitialLoader's guard admit a new load later,
 * since it loads only while the flag is false and no ad is stored. The host must be the type that
 * kind selects, or the cast throws ClassCastException.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralteza.unitconverter.AgeCalculatorActivity;
import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.BmiCalculatorActivity;
import com.ralteza.unitconverter.ConverterActivity;
import com.ralteza.unitconverter.DateCalculatorActivity;
import com.ralteza.unitconverter.DiscountCalculatorActivity;
import com.ralteza.unitconverter.EmiCalculatorActivity;
import com.ralteza.unitconverter.FdCalculatorActivity;
import com.ralteza.unitconverter.SalesTaxCalculatorActivity;
import com.ralteza.unitconverter.WorldTimeActivity;

/**
 * Interstitial load callback: stores the loaded ad on the host activity selected by
 * {@code kind}, or clears it when loading fails, and resets the activity's loading flag.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {
    /**
     * 0 AgeCalculatorActivity, 1 ConverterActivity, 2 BatchConverterActivity, 3
     * BmiCalculatorActivity, 4 DateCalculatorActivity, 5 DiscountCalculatorActivity, 6
     * EmiCalculatorActivity, 7 FdCalculatorActivity, 8 SalesTaxCalculatorActivity; any other
     * value, negatives included, is treated as WorldTimeActivity.
     */
    private final int kind;
    /**
     * Held as the common supertype and downcast in each case; this same object receives the stored
     * ad and the flag reset.
     */
    private final AppCompatActivity host;

    /**
     * Nothing is checked here, so a host and kind that disagree only fail when a load finishes.
     */
    public AdLoadCallback(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Nothing is read from the error. The method only drops the ad reference and clears the flag,
     * so InterstitialLoader can start a new request later.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        switch (kind) {
            case 0: {
                AgeCalculatorActivity activity = (AgeCalculatorActivity) this.host;
                // Setting null on failure also drops any ad stored earlier, so interstitialAd
                // stays null until a later load succeeds.
                activity.interstitialAd = null;
                activity.adPending = false;
                return;
            }
            case 1: {
                ConverterActivity activity = (ConverterActivity) this.host;
                activity.interstitialAd = null;
                // ConverterActivity's in-flight flag is adPending, cleared here like the other
                // hosts' flags.
                activity.adPending = false;
                return;
            }
            case 2: {
                BatchConverterActivity activity = (BatchConverterActivity) this.host;
                activity.interstitialAd = null;
                activity.adPending = false;
                return;
            }
            case 3: {
                BmiCalculatorActivity activity = (BmiCalculatorActivity) this.host;
                activity.interstitialAd = null;
                // adPending is this host's in-flight flag, the same field InterstitialLoader sets for
                // kind 3.
                activity.adPending = false;
                return;
            }
            case 4: {
                DateCalculatorActivity activity = (DateCalculatorActivity) this.host;
                activity.interstitialAd = null;
                activity.adPending = false;
                return;
            }
            case 5: {
                DiscountCalculatorActivity activity = (DiscountCalculatorActivity) this.host;
                activity.interstitialAd = null;
                // adPending is this host's in-flight flag, the same field InterstitialLoader
                // sets for kind 5.
                activity.adPending = false;
                return;
            }
            case 6: {
                EmiCalculatorActivity activity = (EmiCalculatorActivity) this.host;
                activity.interstitialAd = null;
                activity.adPending = false;
                return;
            }
            case 7: {
                FdCalculatorActivity activity = (FdCalculatorActivity) this.host;
                activity.interstitialAd = null;
                activity.adPending = false;
                return;
            }
            case 8: {
                SalesTaxCalculatorActivity activity = (SalesTaxCalculatorActivity) this.host;
                activity.interstitialAd = null;
                activity.adPending = false;
                return;
            }
            // Kind 9 from InterstitialLoader lands here. This host's flag is adRequested rather
            // than adPending, the same field InterstitialLoader's default case sets.
            default: {
                WorldTimeActivity activity = (WorldTimeActivity) this.host;
                activity.interstitialAd = null;
                activity.adRequested = false;
                return;
            }
        }
    }

    /**
     * Storing the ad makes InterstitialLoader's null check fail, so no further load starts while
     * this ad is held, even though the flag is cleared here.
     */
    @Override
    public final void onAdLoaded(InterstitialAd loadedAd) {
        switch (kind) {
            case 0: {
                AgeCalculatorActivity activity = (AgeCalculatorActivity) this.host;
                // The ad object passed in is stored as is, and its full-screen callback is
                // attached afterwards on that same object.
                activity.interstitialAd = loadedAd;
                activity.adPending = false;
                // The full-screen callback receives this object and kind plus one, so host kinds 0
                // to 8 map to 1 to 9 and the default host maps to 10.
                loadedAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, 1));
                return;
            }
            case 1: {
                ConverterActivity activity = (ConverterActivity) this.host;
                activity.interstitialAd = loadedAd;
                activity.adPending = false;
                loadedAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, 2));
                return;
            }
            case 2: {
                BatchConverterActivity activity = (BatchConverterActivity) this.host;
                activity.interstitialAd = loadedAd;
                activity.adPending = false;
                loadedAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, 3));
                return;
            }
            case 3: {
                BmiCalculatorActivity activity = (BmiCalculatorActivity) this.host;
                activity.interstitialAd = loadedAd;
                activity.adPending = false;
                loadedAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, 4));
                return;
            }
            case 4: {
                DateCalculatorActivity activity = (DateCalculatorActivity) this.host;
                activity.interstitialAd = loadedAd;
                activity.adPending = false;
                loadedAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, 5));
                return;
            }
            case 5: {
                DiscountCalculatorActivity activity = (DiscountCalculatorActivity) this.host;
                activity.interstitialAd = loadedAd;
                activity.adPending = false;
                loadedAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, 6));
                return;
            }
            case 6: {
                EmiCalculatorActivity activity = (EmiCalculatorActivity) this.host;
                activity.interstitialAd = loadedAd;
                activity.adPending = false;
                loadedAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, 7));
                return;
            }
            case 7: {
                FdCalculatorActivity activity = (FdCalculatorActivity) this.host;
                activity.interstitialAd = loadedAd;
                activity.adPending = false;
                loadedAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, 8));
                return;
            }
            case 8: {
                SalesTaxCalculatorActivity activity = (SalesTaxCalculatorActivity) this.host;
                activity.interstitialAd = loadedAd;
                activity.adPending = false;
                loadedAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, 9));
                return;
            }
            // Kind 9 and any other value outside 0 to 8 arrive here. adRequested is cleared rather
            // than adPending, matching the failure path above.
            default: {
                WorldTimeActivity activity = (WorldTimeActivity) this.host;
                activity.interstitialAd = loadedAd;
                activity.adRequested = false;
                loadedAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, 10));
                return;
            }
        }
    }
}
