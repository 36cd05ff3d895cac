/*
 * Handles the calculate button of the age, BMI, date, discount and sales tax screens. Each branch
 * reads either the two input fields or the dates stored on the activity, validates them and
 * computes a result. The result is packed into a Bundle and shown as a bottom sheet through the
 * activity's fragment manager. Invalid input ends the branch with a toast or a field error, and no
 * sheet is shown. The date branches use the two fields' text only as display labels, while the
 * number branches parse that text themselves.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.ralteza.unitconverter.AgeCalculatorActivity;
import com.ralteza.unitconverter.BmiCalculatorActivity;
import com.ralteza.unitconverter.DateCalculatorActivity;
import com.ralteza.unitconverter.DiscountCalculatorActivity;
import com.ralteza.unitconverter.R;
import com.ralteza.unitconverter.SalesTaxCalculatorActivity;

import androidx.appcompat.app.AppCompatActivity;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

/**
 * One listener serves five calculators. kind picks the branch, and the activity is cast to that
 * branch's type, so a mismatched pair throws ClassCastException on click.
 */
public final class CalculateClickListener implements View.OnClickListener{

    // Codes for different calculators
    public final int kind;

    /**
     * Also serves as the Context for toasts and string resources, and supplies the fragment
     * manager for every sheet.
     */
    public final AppCompatActivity activity;

    // Input fields
    public final TextInputEditText firstInput;
    /**
     * Depending on kind, this holds the to-date label, height, discount rate or tax rate.
     * firstInput holds the matching from-date label, weight or price.
     */
    public final TextInputEditText secondInput;


    /**
     * activity must match kind: 0 age, 1 BMI, 2 date, 3 discount, anything else sales tax.
     */
    public CalculateClickListener(AppCompatActivity activity,
                                  TextInputEditText firstInput,
                                  TextInputEditText secondInput,
                                  int kind)
    {
        this.kind = kind;

        this.activity = activity;

        this.firstInput = firstInput;
        this.secondInput = secondInput;

    }

    @Override
    public final void onClick(View view)
    {

        switch (kind)
        {

            case 0:

                // Both checks run before any result is computed. A missing date and a reversed
                // range each show their own toast, and isErr keeps the sheet from opening in
                // either case.
                boolean isErr = false;
                AgeCalculatorActivity activity_age = (AgeCalculatorActivity) this.activity;


                if(activity_age.fromDate ==  null || activity_age.toDate == null ){
                    Toast.makeText(activity_age, activity_age.getResources().getString(R.string.date_toast), Toast.LENGTH_SHORT).show();
                    isErr = true;
                }

                // Equal dates are rejected too, because isBefore is false when both dates match,
                // so the from date must be strictly earlier. The null tests are repeated so that
                // this check never dereferences a missing date.
                if(activity_age.fromDate != null && activity_age.toDate != null && !activity_age.fromDate.isBefore(activity_age.toDate)){
                    Toast.makeText(activity_age, activity_age.getResources().getString(R.string.fromdate_N_E_todate_toast), Toast.LENGTH_SHORT).show();
                    isErr = true;
                }


                if(!isErr){
                    // Period.between counts calendar years, then months, then days. For example,
                    // 2000-01-15 to 2024-03-10 gives 24 years, 1 month and 24 days, since the last
                    // partial month runs from Feb 15 to Mar 10 in a leap year.
                    Period diff = Period.between(activity_age.fromDate, activity_age.toDate);
                    // The age result goes to DateDiffFragment with only the period and the two
                    // labels. No total day count is sent.
                    DateDiffFragment ageResultSheet = new DateDiffFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Years", diff.getYears());
                    bundle.putInt("Months", diff.getMonths());
                    bundle.putInt("Days", diff.getDays());
                    // requireNonNull throws if the field has no Editable. The text is passed on as
                    // a display label and is never parsed.
                    bundle.putString("FromDate", Objects.requireNonNull(this.firstInput.getText()).toString());
                    bundle.putString("ToDate", Objects.requireNonNull(this.secondInput.getText()).toString());
                    ageResultSheet.setArguments(bundle);
                    ageResultSheet.show(activity_age.getSupportFragmentManager(), "AgeBottomSheet");
                }

                break;

            case 1:

                BmiCalculatorActivity activity_bmi = (BmiCalculatorActivity) this.activity;

                // Unit labels
                String weightUnitLabel = "";
                // Both labels stay empty when the activity's unit code matches none of the cases
                // below, and the entered value is then used unconverted.
                String heightUnitLabel = "";

                // Initialize values
                double weight_val = 0.0;
                double height_val = 0.0;
                // Collects failures from both parses, so that both bad fields get their error text
                // from a single click.
                boolean err = false;

                // The raw strings are kept because the sheet shows the values as entered, not the
                // metric values used in the formula.
                String weight_string = Objects.requireNonNull(this.firstInput.getText()).toString();
                String height_string = Objects.requireNonNull(this.secondInput.getText()).toString();


                try
                {
                    // Double.parseDouble trims surrounding whitespace and accepts forms such as
                    // 1e2 or NaN. An empty field throws NumberFormatException. A NaN that parses
                    // here later fails the range test and reaches the toast.
                    weight_val = Double.parseDouble(weight_string);
                }

                catch (NumberFormatException ignored)
                {
                    err = true;
                    this.firstInput.setError(activity_bmi.getResources().getString(R.string.err_enter_numbers));
                }

                try
                {
                    height_val = Double.parseDouble(height_string);
                }

                catch (NumberFormatException ignored)
                {
                    err = true;
                    this.secondInput.setError(activity_bmi.getResources().getString(R.string.err_enter_numbers));
                }

                // BMI value
                double bmi_value;
                int bmi_category;

                // If no error found
                if(!err)
                {

                    // Enter weight
                    switch (activity_bmi.weightUnit)
                    {

                        // Kilograms
                        case 301:
                            // Kilograms pass through unchanged. Pounds are turned into kilograms,
                            // so 150 lb becomes about 68.04 kg.
                            weight_val = weight_val * 1;
                            weightUnitLabel = activity_bmi.getResources().getString(R.string.kg);
                            break;


                        // Pounds
                        case 306:
                            weight_val = weight_val * 0.45359237;
                            weightUnitLabel = activity_bmi.getResources().getString(R.string.lb);
                            break;
                    }

                    // Convert height
                    switch (activity_bmi.heightUnit)
                    {

                        // Centimeters
                        case 103:
                            // Height is turned into metres: 170 cm becomes 1.70 and 67 in becomes
                            // 1.7018.
                            height_val = height_val * 0.01;
                            heightUnitLabel = activity_bmi.getResources().getString(R.string.cm);
                            break;


                        // Inches
                        case 108:
                            height_val = height_val * 0.0254;
                            heightUnitLabel = activity_bmi.getResources().getString(R.string.inch);
                            break;
                    }


                    // Calculate BMI
                    bmi_value = weight_val / (height_val * height_val);

                    // For example, 70 kg at 1.75 m gives 70 / 3.0625, about 22.86, which is inside
                    // the range. A zero height gives Infinity, or NaN for 0/0, and a zero or
                    // negative weight gives 0 or less. All of these fail this open interval and
                    // lead to the toast.
                    if((bmi_value > 1.0) && (bmi_value < 100.0))
                    {

                        NumberFormatter bmiFormatter = new NumberFormatter(1);
                        String bmi_output = bmiFormatter.formatDouble(bmi_value);

                        // Determine category: 1 below 18.5, 0 below 25, 2 below 30, else 3
                        if(bmi_value < 18.5)
                            bmi_category = 1;

                        else if(bmi_value < 25.0)
                            bmi_category = 0;

                        else if(bmi_value < 30.0)
                            bmi_category = 2;

                        else
                            bmi_category = 3;


                        // The category code from 0 to 3 is sent as an int for the result sheet to
                        // use. The 22.86 example gives 0.
                        BmiResultFragment bmiResultSheet = new BmiResultFragment();
                        Bundle bmiProperties = new Bundle();
                        bmiProperties.putString("BmiOutput", bmi_output);
                        bmiProperties.putInt("BmiLabelCategory", bmi_category);
                        // Parses the raw input again so the sheet shows what was typed, such as
                        // 150 with the lb label, rather than the converted kilograms. This parse
                        // cannot throw, because the same string already parsed above.
                        String weight_final = new NumberFormatter(2).formatDouble(Double.parseDouble(weight_string)) + " " + weightUnitLabel;
                        String height_final = new NumberFormatter(2).formatDouble(Double.parseDouble(height_string)) + " " + heightUnitLabel;
                        bmiProperties.putString("Weight", weight_final);
                        bmiProperties.putString("Height", height_final);
                        bmiResultSheet.setArguments(bmiProperties);
                        bmiResultSheet.show(activity_bmi.getSupportFragmentManager(), "BmiBottomSheet");

                    }

                    else
                    {
                        // Show error
                        Toast.makeText(activity_bmi, "Enter correct weight and height", Toast.LENGTH_SHORT).show();
                    }

                }

                break;

            case 2:
                DateCalculatorActivity activity_date = (DateCalculatorActivity) this.activity;

                // Unlike the age branch, order does not matter here: the earlier date is always
                // used as the start, and equal dates give a zero period.
                if(activity_date.fromDate != null && activity_date.toDate != null){
                    Period diff;
                    if(activity_date.fromDate.isBefore(activity_date.toDate)){
                        diff = Period.between(activity_date.fromDate, activity_date.toDate);
                    }else{
                        diff = Period.between(activity_date.toDate, activity_date.fromDate);
                    }
                    AgeResultSheet dateResultSheet = new AgeResultSheet();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Years", diff.getYears());
                    bundle.putInt("Months", diff.getMonths());
                    bundle.putInt("Days", diff.getDays());
                    bundle.putString("FromDate", Objects.requireNonNull(this.firstInput.getText()).toString());
                    bundle.putString("ToDate", Objects.requireNonNull(this.secondInput.getText()).toString());
                    // Unlike the period and the day total, this value keeps its sign, so a from
                    // date after the to date gives a negative count. It counts whole months only,
                    // so 2024-01-31 to 2024-02-29 gives 0.
                    long differenceInMonth = ChronoUnit.MONTHS.between(activity_date.fromDate, activity_date.toDate);
                    bundle.putLong("DifferenceInMonth", differenceInMonth);

                    // Always zero or positive. For example, 2024-01-01 and 2024-03-01 give 60 in
                    // either order, because February 2024 has 29 days.
                    long differenceInDays = 0;
                    if(activity_date.fromDate.isBefore(activity_date.toDate)){
                        differenceInDays = ChronoUnit.DAYS.between(activity_date.fromDate, activity_date.toDate);
                    }else{
                        differenceInDays = ChronoUnit.DAYS.between(activity_date.toDate, activity_date.fromDate);
                    }
                    bundle.putLong("DifferenceInDays", differenceInDays);

                    dateResultSheet.setArguments(bundle);
                    dateResultSheet.show(activity_date.getSupportFragmentManager(), "DateBottomSheet");
                }else{
                    Toast.makeText(activity_date, activity_date.getResources().getString(R.string.date_toast), Toast.LENGTH_SHORT).show();
                    break;
                }
                break;

            case 3:

                DiscountCalculatorActivity activity_discount = (DiscountCalculatorActivity) this.activity;


                // As in the BMI branch, both fields are parsed before the branch stops, so each
                // bad field gets its own error.
                boolean err_discount = false;

                double price_value = 0;
                double discount_rate_value = 0;

                String price_string = Objects.requireNonNull(this.firstInput.getText()).toString();
                String discount_rate_string = Objects.requireNonNull(this.secondInput.getText()).toString();
                try {
                    price_value = Double.parseDouble(price_string);
                } catch (NumberFormatException ignored) {
                    err_discount = true;
                    this.firstInput.setError(activity_discount.getResources().getString(R.string.err_enter_numbers));
                }
                try {
                    discount_rate_value = Double.parseDouble(discount_rate_string);
                } catch (NumberFormatException ignored) {
                    err_discount = true;
                    this.secondInput.setError(activity_discount.getResources().getString(R.string.err_enter_numbers));
                }

                if(!err_discount){

                    // Price 80 at rate 25 gives savings of 20 and a final price of 60. There is no
                    // range check on the rate, so a rate above 100 makes the final price negative
                    // and a negative rate raises it.
                    double discountedPrice_value = price_value - (discount_rate_value/100 * price_value);
                    double saving_value = discount_rate_value/100 * price_value;

                    // show the result and the info in bottom sheet
                    DiscountSheet discount_sheet = new DiscountSheet();
                    Bundle discount_bundle = new Bundle();

                    NumberFormatter priceFormatter = new NumberFormatter(2);
                    String final_price = priceFormatter.formatDouble(discountedPrice_value);

                    discount_bundle.putString("FinalPrice", final_price);
                    discount_bundle.putString("Savings", priceFormatter.formatDouble(saving_value));
                    discount_bundle.putString("OriginalPrice", priceFormatter.formatDouble(price_value));
                    // Grouping separators are stripped from the rate only, so with a comma
                    // separator a rate of 1,000 is shown as 1000. The three amounts keep their
                    // separators.
                    discount_bundle.putString("Discount", priceFormatter.formatDouble(discount_rate_value).replace(priceFormatter.groupingSeparator + "",""));
                    discount_sheet.setArguments(discount_bundle);
                    discount_sheet.show(activity_discount.getSupportFragmentManager(), "DiscountBottomSheet");

                }

                break;

            default:

                SalesTaxCalculatorActivity activity_sales = (SalesTaxCalculatorActivity) this.activity;


                boolean err_sales = false;

                double price_value_ = 0;
                double salesTax_value_ = 0;

                String price_string_ = Objects.requireNonNull(this.firstInput.getText()).toString();
                String salesTax_string_ = Objects.requireNonNull(this.secondInput.getText()).toString();
                try {
                    price_value_ = Double.parseDouble(price_string_);
                } catch (NumberFormatException ignored) {
                    err_sales = true;
                    this.firstInput.setError(activity_sales.getResources().getString(R.string.err_enter_numbers));
                }
                try {
                    salesTax_value_ = Double.parseDouble(salesTax_string_);
                } catch (NumberFormatException ignored) {
                    err_sales = true;
                    this.secondInput.setError(activity_sales.getResources().getString(R.string.err_enter_numbers));
                }

                if(!err_sales){
                    // These zero defaults and the empty title remain when selectedRateType is
                    // neither 1 nor 2, and the sheet then shows 0 for the final price and the tax.
                    // intValue requires selectedRateType to be non-null.
                    double final_price_value_ = 0;
                    double tax_amount_ = 0;

                    String final_price_title = "";
                    // Rate type 1 adds the tax on top of the price: a price of 100 at 8 gives a
                    // tax of 8 and a final price of 108.
                    if(activity_sales.selectedRateType.intValue() == 1){
                        tax_amount_ = (salesTax_value_/100 * price_value_);
                        final_price_value_ = tax_amount_ + price_value_;
                        final_price_title = activity_sales.getResources().getString(R.string.final_price_with_addition);
                    }else if(activity_sales.selectedRateType.intValue() == 2){
                        // Rate type 2 treats the price as already including tax and removes it. A
                        // price of 108 at 8 gives 108 × 100 / 108 = 100 net and 8 tax.
                        final_price_value_ = ((price_value_ * 100) / (100 + salesTax_value_));
                        tax_amount_ = price_value_ - final_price_value_;
                        final_price_title = activity_sales.getResources().getString(R.string.final_price_with_exclusion);
                    }

                    // show the result and the info in bottom sheet
                    PriceDetailFragment priceDetailSheet = new PriceDetailFragment();
                    Bundle price_bundle = new Bundle();

                    NumberFormatter priceFormatter = new NumberFormatter(2);
                    String final_price = priceFormatter.formatDouble(final_price_value_);

                    price_bundle.putString("FinalPrice", final_price);
                    price_bundle.putString("TaxAmount", priceFormatter.formatDouble(tax_amount_));
                    price_bundle.putString("OriginalPrice", priceFormatter.formatDouble(price_value_));
                    // Strips grouping separators the same way as the discount rate, while the
                    // amounts keep theirs.
                    price_bundle.putString("Tax", priceFormatter.formatDouble(salesTax_value_).replace(priceFormatter.groupingSeparator + "",""));
                    price_bundle.putString("FinalPriceTitle", final_price_title);
                    priceDetailSheet.setArguments(price_bundle);
                    priceDetailSheet.show(activity_sales.getSupportFragmentManager(), "SalesTaxBottomSheet");

                }

        }

    }
}
