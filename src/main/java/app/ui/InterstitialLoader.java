/*
 * Runs when the mobile ads SDK reports that initialization is complete. For the one host activity
 * that kind selects, it requests an interstitial if the host holds no ad and has no request in
 * flight. The flag is set to true before InterstitialAd.load is called, and AdLoadCallback resets
 * it on success and on failure, so through this path at most one request per host is outstanding.
 * The callback gets the same kind for 0 to 8 and 9 for the default case, which keeps both switches
 * on the same activity type. Each request uses a fresh AdRequest built with default settings.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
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
 * Starts loading an interstitial ad for the host activity selected by {@code kind}, unless an ad
 * is already loaded or a load is in progress.
 */
public final class InterstitialLoader implements OnInitializationCompleteListener {
    /**
     * Uses the same numbering as AdLoadCallback's kind for 0 to 8. Every other value selects
     * WorldTimeActivity, whose callback is then built with 9.
     */
    private final int kind;
    /**
     * Must be an instance of the activity that kind selects, otherwise the cast in onInitializationComplete() throws
     * ClassCastException.
     */
    private final AppCompatActivity host;

    /**
     * Nothing is checked here, so a host and kind that disagree only fail when the SDK calls back.
     */
    public InterstitialLoader(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Both checks read fields on the host, so calling this again while an ad is stored or a load
     * is pending does nothing.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        switch (kind) {
            case 0: {
                // The cast runs before the guard, so a mismatched host throws even when no load
                // would start.
                AgeCalculatorActivity activity = (AgeCalculatorActivity) this.host;
                // adPending is set before load is called; until AdLoadCallback clears it, a repeat
                // call sees true and skips the request.
                if (!activity.adPending && activity.interstitialAd == null) {
                    activity.adPending = true;
                    // The activity serves as the load context and is also handed to
                    // AdLoadCallback, which writes the result back into it.
                    InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(activity, 0));
                }
                // Every case returns, so no branch falls through into the next cast.
                return;
            }
            case 1: {
                ConverterActivity activity = (ConverterActivity) this.host;
                // This host's in-flight flag is adPending; AdLoadCallback kind 1 clears the same
                // field.
                if (!activity.adPending && activity.interstitialAd == null) {
                    activity.adPending = true;
                    // This host uses its own ad unit string, and BatchConverterActivity has its
                    // own as well, while the other hosts share one.
                    InterstitialAd.load(activity, "YOUR_CONVERTER_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(activity, 1));
                }
                return;
            }
            case 2: {
                BatchConverterActivity activity = (BatchConverterActivity) this.host;
                if (!activity.adPending && activity.interstitialAd == null) {
                    activity.adPending = true;
                    InterstitialAd.load(activity, "YOUR_BATCH_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(activity, 2));
                }
                return;
            }
            case 3: {
                BmiCalculatorActivity activity = (BmiCalculatorActivity) this.host;
                // This host's in-flight flag is adPending; AdLoadCallback kind 3 clears the same
                // field.
                if (!activity.adPending && activity.interstitialAd == null) {
                    activity.adPending = true;
                    InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(activity, 3));
                }
                return;
            }
            case 4: {
                DateCalculatorActivity activity = (DateCalculatorActivity) this.host;
                if (!activity.adPending && activity.interstitialAd == null) {
                    activity.adPending = true;
                    InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(activity, 4));
                }
                return;
            }
            case 5: {
                DiscountCalculatorActivity activity = (DiscountCalculatorActivity) this.host;
                // adPending is this host's in-flight flag (as for Date), cleared by
                // AdLoadCallback kind 5; the EMI case below pairs the same way with kind 6.
                if (!activity.adPending && activity.interstitialAd == null) {
                    activity.adPending = true;
                    InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(activity, 5));
                }
                return;
            }
            case 6: {
                EmiCalculatorActivity activity = (EmiCalculatorActivity) this.host;
                if (!activity.adPending && activity.interstitialAd == null) {
                    activity.adPending = true;
                    InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(activity, 6));
                }
                return;
            }
            case 7: {
                FdCalculatorActivity activity = (FdCalculatorActivity) this.host;
                if (!activity.adPending && activity.interstitialAd == null) {
                    activity.adPending = true;
                    InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(activity, 7));
                }
                return;
            }
            case 8: {
                SalesTaxCalculatorActivity activity = (SalesTaxCalculatorActivity) this.host;
                if (!activity.adPending && activity.interstitialAd == null) {
                    activity.adPending = true;
                    InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(activity, 8));
                }
                return;
            }
            // Reached for kind 9 and for any value outside 0 to 8. Its flag is adRequested, and
            // passing 9 to AdLoadCallback routes the result to that class's default branch as
            // well.
            default: {
                WorldTimeActivity activity = (WorldTimeActivity) this.host;
                if (!activity.adRequested && activity.interstitialAd == null) {
                    activity.adRequested = true;
                    InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(activity, 9));
                }
                return;
            }
        }
    }
}
