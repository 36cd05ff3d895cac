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
     * Selects the host: 0 age, 1 converter, 2 batch, 3 BMI, 4 date, 5 discount, 6 EMI, 7 FD, 8
     * sales tax; any other value selects world time.
     */
    private final int kind;
    /**
     * Must be an instance of the activity that kind selects, otherwise the cast in onInitializationComplete() throws
     * ClassCastException.
     */
    private final AppCompatActivity host;

    public InterstitialLoader(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        switch (kind) {
            case 0: {
                AgeCalculatorActivity a = (AgeCalculatorActivity) this.host;
                // A request is skipped while the flag is set or an ad is already stored, so
                // repeated calls start at most one request per host.
                if (!a.adPending && a.interstitialAd == null) {
                    // The flag is set before the request, so a call arriving before the callback
                    // is skipped; AdLoadCallback clears it on success and on failure.
                    a.adPending = true;
                    InterstitialAd.load(a, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(a, 0));
                }
                return;
            }
            case 1: {
                ConverterActivity c = (ConverterActivity) this.host;
                // This host's in-flight flag is adPending; AdLoadCallback kind 1 clears the same
                // field.
                if (!c.adPending && c.interstitialAd == null) {
                    c.adPending = true;
                    InterstitialAd.load(c, "YOUR_CONVERTER_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(c, 1));
                }
                return;
            }
            case 2: {
                BatchConverterActivity b = (BatchConverterActivity) this.host;
                if (!b.adPending && b.interstitialAd == null) {
                    b.adPending = true;
                    InterstitialAd.load(b, "YOUR_BATCH_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(b, 2));
                }
                return;
            }
            case 3: {
                BmiCalculatorActivity bmi = (BmiCalculatorActivity) this.host;
                // This host's in-flight flag is adPending; AdLoadCallback kind 3 clears the same
                // field.
                if (!bmi.adPending && bmi.interstitialAd == null) {
                    bmi.adPending = true;
                    InterstitialAd.load(bmi, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(bmi, 3));
                }
                return;
            }
            case 4: {
                DateCalculatorActivity d = (DateCalculatorActivity) this.host;
                if (!d.adPending && d.interstitialAd == null) {
                    d.adPending = true;
                    InterstitialAd.load(d, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(d, 4));
                }
                return;
            }
            case 5: {
                DiscountCalculatorActivity d2 = (DiscountCalculatorActivity) this.host;
                // adPending is this host's in-flight flag (as for Date), cleared by
                // AdLoadCallback kind 5; the EMI case below pairs the same way with kind 6.
                if (!d2.adPending && d2.interstitialAd == null) {
                    d2.adPending = true;
                    InterstitialAd.load(d2, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(d2, 5));
                }
                return;
            }
            case 6: {
                EmiCalculatorActivity e = (EmiCalculatorActivity) this.host;
                if (!e.adPending && e.interstitialAd == null) {
                    e.adPending = true;
                    InterstitialAd.load(e, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(e, 6));
                }
                return;
            }
            case 7: {
                FdCalculatorActivity f = (FdCalculatorActivity) this.host;
                if (!f.adPending && f.interstitialAd == null) {
                    f.adPending = true;
                    InterstitialAd.load(f, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(f, 7));
                }
                return;
            }
            case 8: {
                SalesTaxCalculatorActivity s = (SalesTaxCalculatorActivity) this.host;
                if (!s.adPending && s.interstitialAd == null) {
                    s.adPending = true;
                    InterstitialAd.load(s, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(s, 8));
                }
                return;
            }
            default: {
                WorldTimeActivity w = (WorldTimeActivity) this.host;
                if (!w.adRequested && w.interstitialAd == null) {
                    w.adRequested = true;
                    // Passes the fixed value 9, which AdLoadCallback routes to WorldTimeActivity
                    // in its default branch.
                    InterstitialAd.load(w, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(w, 9));
                }
                return;
            }
        }
    }
}
