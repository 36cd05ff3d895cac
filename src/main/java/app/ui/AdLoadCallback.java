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
     * Must match the kind InterstitialLoader used for the same host: 0 to 8 select one activity
     * each, any other value selects WorldTimeActivity.
     */
    private final int kind;
    private final AppCompatActivity host;

    public AdLoadCallback(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Failure clears both the stored ad and the in-flight flag, so the next InterstitialLoader
        // call issues a fresh request.
        switch (kind) {
            case 0: {
                AgeCalculatorActivity a = (AgeCalculatorActivity) this.host;
                a.interstitialAd = null;
                a.adFlag = false;
                return;
            }
            case 1: {
                ConverterActivity c = (ConverterActivity) this.host;
                c.interstitialAd = null;
                // ConverterActivity's in-flight flag is adLoaded, cleared here like the other
                // hosts' flags.
                c.adLoaded = false;
                return;
            }
            case 2: {
                BatchConverterActivity b = (BatchConverterActivity) this.host;
                b.interstitialAd = null;
                b.pendingFlag = false;
                return;
            }
            case 3: {
                BmiCalculatorActivity b2 = (BmiCalculatorActivity) this.host;
                b2.interstitialAd = null;
                // adFlag is this host's in-flight flag, the same field InterstitialLoader sets for
                // kind 3.
                b2.adFlag = false;
                return;
            }
            case 4: {
                DateCalculatorActivity d = (DateCalculatorActivity) this.host;
                d.interstitialAd = null;
                d.dialogShown = false;
                return;
            }
            case 5: {
                DiscountCalculatorActivity d2 = (DiscountCalculatorActivity) this.host;
                d2.interstitialAd = null;
                // dialogShown is this host's in-flight flag, the same field InterstitialLoader
                // sets for kind 5.
                d2.dialogShown = false;
                return;
            }
            case 6: {
                EmiCalculatorActivity e = (EmiCalculatorActivity) this.host;
                e.interstitialAd = null;
                e.dialogShown = false;
                return;
            }
            case 7: {
                FdCalculatorActivity f = (FdCalculatorActivity) this.host;
                f.interstitialAd = null;
                f.adPending = false;
                return;
            }
            case 8: {
                SalesTaxCalculatorActivity s = (SalesTaxCalculatorActivity) this.host;
                s.interstitialAd = null;
                s.adPending = false;
                return;
            }
            default: {
                WorldTimeActivity w = (WorldTimeActivity) this.host;
                w.interstitialAd = null;
                w.adRequested = false;
                return;
            }
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd loadedAd) {
        // Each case stores the ad before clearing the flag; since interstitialAd is then non-null,
        // InterstitialLoader keeps skipping requests until it is set back to null.
        switch (kind) {
            case 0: {
                InterstitialAd interstitialAd = loadedAd;
                AgeCalculatorActivity a = (AgeCalculatorActivity) this.host;
                a.interstitialAd = interstitialAd;
                a.adFlag = false;
                // The number passed is kind plus one: kind 0 passes 1, kind 8 passes 9, the
                // default branch passes 10.
                interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, 1));
                return;
            }
            case 1: {
                InterstitialAd interstitialAd2 = loadedAd;
                ConverterActivity c = (ConverterActivity) this.host;
                c.interstitialAd = interstitialAd2;
                c.adLoaded = false;
                interstitialAd2.setFullScreenContentCallback(new InterstitialDismissCallback(this, 2));
                return;
            }
            case 2: {
                InterstitialAd interstitialAd3 = loadedAd;
                BatchConverterActivity b = (BatchConverterActivity) this.host;
                b.interstitialAd = interstitialAd3;
                b.pendingFlag = false;
                interstitialAd3.setFullScreenContentCallback(new InterstitialDismissCallback(this, 3));
                return;
            }
            case 3: {
                InterstitialAd interstitialAd4 = loadedAd;
                BmiCalculatorActivity b2 = (BmiCalculatorActivity) this.host;
                b2.interstitialAd = interstitialAd4;
                b2.adFlag = false;
                interstitialAd4.setFullScreenContentCallback(new InterstitialDismissCallback(this, 4));
                return;
            }
            case 4: {
                InterstitialAd interstitialAd5 = loadedAd;
                DateCalculatorActivity d = (DateCalculatorActivity) this.host;
                d.interstitialAd = interstitialAd5;
                d.dialogShown = false;
                interstitialAd5.setFullScreenContentCallback(new InterstitialDismissCallback(this, 5));
                return;
            }
            case 5: {
                InterstitialAd interstitialAd6 = loadedAd;
                DiscountCalculatorActivity d2 = (DiscountCalculatorActivity) this.host;
                d2.interstitialAd = interstitialAd6;
                d2.dialogShown = false;
                interstitialAd6.setFullScreenContentCallback(new InterstitialDismissCallback(this, 6));
                return;
            }
            case 6: {
                InterstitialAd interstitialAd7 = loadedAd;
                EmiCalculatorActivity e = (EmiCalculatorActivity) this.host;
                e.interstitialAd = interstitialAd7;
                e.dialogShown = false;
                interstitialAd7.setFullScreenContentCallback(new InterstitialDismissCallback(this, 7));
                return;
            }
            case 7: {
                InterstitialAd interstitialAd8 = loadedAd;
                FdCalculatorActivity f = (FdCalculatorActivity) this.host;
                f.interstitialAd = interstitialAd8;
                f.adPending = false;
                interstitialAd8.setFullScreenContentCallback(new InterstitialDismissCallback(this, 8));
                return;
            }
            case 8: {
                InterstitialAd interstitialAd9 = loadedAd;
                SalesTaxCalculatorActivity s = (SalesTaxCalculatorActivity) this.host;
                s.interstitialAd = interstitialAd9;
                s.adPending = false;
                interstitialAd9.setFullScreenContentCallback(new InterstitialDismissCallback(this, 9));
                return;
            }
            default: {
                InterstitialAd interstitialAd10 = loadedAd;
                WorldTimeActivity w = (WorldTimeActivity) this.host;
                w.interstitialAd = interstitialAd10;
                w.adRequested = false;
                interstitialAd10.setFullScreenContentCallback(new InterstitialDismissCallback(this, 10));
                return;
            }
        }
    }
}
