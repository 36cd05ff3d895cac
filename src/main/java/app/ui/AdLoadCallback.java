package app.ui;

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
public final class AdLoadCallback extends C1.b_2 {
    /**
     * Must match the kind InterstitialLoader used for the same host: 0 to 8 select one activity
     * each, any other value selects WorldTimeActivity.
     */
    private final int kind;
    private final i.i_2 host;

    public AdLoadCallback(i.i_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void b(r1.i_2 adError) {
        // Failure clears both the stored ad and the in-flight flag, so the next InterstitialLoader
        // call issues a fresh request.
        switch (kind) {
            case 0: {
                AgeCalculatorActivity a = (AgeCalculatorActivity) this.host;
                a.interstitialAd = null;
                a.adLoading = false;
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
                b.adLoading = false;
                return;
            }
            case 3: {
                BmiCalculatorActivity b2 = (BmiCalculatorActivity) this.host;
                b2.interstitialAd = null;
                // unused is this host's in-flight flag, the same field InterstitialLoader sets for
                // kind 3.
                b2.unused = false;
                return;
            }
            case 4: {
                DateCalculatorActivity d = (DateCalculatorActivity) this.host;
                d.interstitialAd = null;
                d.adLoading = false;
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
    public final void d(Object loadedAd) {
        // Each case stores the ad before clearing the flag; since interstitialAd is then non-null,
        // InterstitialLoader keeps skipping requests until it is set back to null.
        switch (kind) {
            case 0: {
                // The loaded object must be a C1.a_2, otherwise the cast throws
                // ClassCastException.
                C1.a_2 interstitialAd = (C1.a_2) loadedAd;
                AgeCalculatorActivity a = (AgeCalculatorActivity) this.host;
                a.interstitialAd = interstitialAd;
                a.adLoading = false;
                // The number passed is kind plus one: kind 0 passes 1, kind 8 passes 9, the
                // default branch passes 10.
                interstitialAd.b(new com.google.ads.mediation.d_2(this, 1));
                return;
            }
            case 1: {
                C1.a_2 interstitialAd2 = (C1.a_2) loadedAd;
                ConverterActivity c = (ConverterActivity) this.host;
                c.interstitialAd = interstitialAd2;
                c.adLoaded = false;
                interstitialAd2.b(new com.google.ads.mediation.d_2(this, 2));
                return;
            }
            case 2: {
                C1.a_2 interstitialAd3 = (C1.a_2) loadedAd;
                BatchConverterActivity b = (BatchConverterActivity) this.host;
                b.interstitialAd = interstitialAd3;
                b.adLoading = false;
                interstitialAd3.b(new com.google.ads.mediation.d_2(this, 3));
                return;
            }
            case 3: {
                C1.a_2 interstitialAd4 = (C1.a_2) loadedAd;
                BmiCalculatorActivity b2 = (BmiCalculatorActivity) this.host;
                b2.interstitialAd = interstitialAd4;
                b2.unused = false;
                interstitialAd4.b(new com.google.ads.mediation.d_2(this, 4));
                return;
            }
            case 4: {
                C1.a_2 interstitialAd5 = (C1.a_2) loadedAd;
                DateCalculatorActivity d = (DateCalculatorActivity) this.host;
                d.interstitialAd = interstitialAd5;
                d.adLoading = false;
                interstitialAd5.b(new com.google.ads.mediation.d_2(this, 5));
                return;
            }
            case 5: {
                C1.a_2 interstitialAd6 = (C1.a_2) loadedAd;
                DiscountCalculatorActivity d2 = (DiscountCalculatorActivity) this.host;
                d2.interstitialAd = interstitialAd6;
                d2.dialogShown = false;
                interstitialAd6.b(new com.google.ads.mediation.d_2(this, 6));
                return;
            }
            case 6: {
                C1.a_2 interstitialAd7 = (C1.a_2) loadedAd;
                EmiCalculatorActivity e = (EmiCalculatorActivity) this.host;
                e.interstitialAd = interstitialAd7;
                e.dialogShown = false;
                interstitialAd7.b(new com.google.ads.mediation.d_2(this, 7));
                return;
            }
            case 7: {
                C1.a_2 interstitialAd8 = (C1.a_2) loadedAd;
                FdCalculatorActivity f = (FdCalculatorActivity) this.host;
                f.interstitialAd = interstitialAd8;
                f.adPending = false;
                interstitialAd8.b(new com.google.ads.mediation.d_2(this, 8));
                return;
            }
            case 8: {
                C1.a_2 interstitialAd9 = (C1.a_2) loadedAd;
                SalesTaxCalculatorActivity s = (SalesTaxCalculatorActivity) this.host;
                s.interstitialAd = interstitialAd9;
                s.adPending = false;
                interstitialAd9.b(new com.google.ads.mediation.d_2(this, 9));
                return;
            }
            default: {
                C1.a_2 interstitialAd10 = (C1.a_2) loadedAd;
                WorldTimeActivity w = (WorldTimeActivity) this.host;
                w.interstitialAd = interstitialAd10;
                w.adRequested = false;
                interstitialAd10.b(new com.google.ads.mediation.d_2(this, 10));
                return;
            }
        }
    }
}
