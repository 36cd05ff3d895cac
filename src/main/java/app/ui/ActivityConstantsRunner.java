/*
 * Reacts to the end of mobile ads initialization by switching on a kind code fixed at
 * construction. Each of cases 0 to 8 reads one static field of the activity mapped to that code
 * and returns, and any other code returns at once. The InitializationStatus passed in is never
 * inspected, so the outcome of adapter setup does not change which path runs.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralteza.unitconverter.AgeCalculatorActivity;
import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.BmiCalculatorActivity;
import com.ralteza.unitconverter.ConverterActivity;
import com.ralteza.unitconverter.DateCalculatorActivity;
import com.ralteza.unitconverter.DiscountCalculatorActivity;
import com.ralteza.unitconverter.EmiCalculatorActivity;
import com.ralteza.unitconverter.FdCalculatorActivity;
import com.ralteza.unitconverter.SalesTaxCalculatorActivity;

/**
 * Same kind-to-activity mapping as ActivityConstantsHolder, reached through onInitializationComplete;
 * keep the two switches in step.
 */
public final class ActivityConstantsRunner implements OnInitializationCompleteListener
{
    /**
     * Chosen by whoever registers the listener and never changed afterwards. It has to use the
     * same numbering as ActivityConstantsHolder.kind for the two classes to stay in step.
     */
    public final int kind;

    public ActivityConstantsRunner(int kind)
    {
        this.kind = kind;
    }

    /**
     * status is not read, so this runs the same way whether or not every ad adapter reported
     * ready.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus status)
    {

        // Only reads a static field of the activity selected by kind; the value is not used
        switch (kind)
        {

            case 0:
                int ageFlag = AgeCalculatorActivity.FLAG_NONE;
                return;


            case 1:
                boolean statusRefresh = ConverterActivity.statusRefresh;
                return;


            case 2:
                int decimalPlaces = BatchConverterActivity.decimalPlaces;
                return;


            case 3:
                int bmiFlag = BmiCalculatorActivity.FLAG_NONE;
                return;


            case 4:
                int dateZero = DateCalculatorActivity.ZERO;
                return;


            case 5:
                int discountZero = DiscountCalculatorActivity.ZERO;
                return;


            case 6:
                int emiZero = EmiCalculatorActivity.ZERO;
                return;


            case 7:
                int fdMode = FdCalculatorActivity.DEFAULT_MODE;
                return;


            case 8:
                int salesTaxMode = SalesTaxCalculatorActivity.DEFAULT_MODE;
                return;


            default:
                // WorldTimeActivity has no constant to read here.
                //noinspection UnnecessaryReturnStatement
                return;
        }

    }
}
