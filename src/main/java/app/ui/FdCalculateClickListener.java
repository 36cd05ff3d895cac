/*
 * Calculates the maturity amount and total interest of a fixed deposit on a click, then shows them
 * in an FdBottomSheet. It reads principal, annual rate and a tenure in years, months and days from
 * five text fields. Unreadable fields are flagged on the inputs themselves, and the calculation
 * runs only when nothing was flagged. The tenure becomes dates counted from today and is split
 * into whole periods of the activity's compounding unit, which are compounded; leftover days earn
 * simple interest. Results reach the sheet as formatted strings under the keys MaturityAmount and
 * TotalInterest.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ralteza.unitconverter.FdCalculatorActivity;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

public final class FdCalculateClickListener implements View.OnClickListener {
    public final FdCalculatorActivity activity;
    public final TextInputEditText daysInput;
    public final TextInputEditText monthsInput;
    public final TextInputEditText principalInput;
    public final TextInputEditText rateInput;
    public final TextInputEditText yearsInput;

    public FdCalculateClickListener(FdCalculatorActivity activity, TextInputEditText principalInput, TextInputEditText rateInput, TextInputEditText yearsInput, TextInputEditText monthsInput, TextInputEditText daysInput) {
        this.activity = activity;
        this.principalInput = principalInput;
        this.rateInput = rateInput;
        this.yearsInput = yearsInput;
        this.monthsInput = monthsInput;
        this.daysInput = daysInput;
    }

    public final void onClick(View v) {
        Objects.requireNonNull(this.activity);
        boolean error = false;
        // requireNonNull throws if a field returns null text, instead of treating it as empty.
        String principalStr = Objects.requireNonNull(this.principalInput.getText()).toString();
        String rateStr = Objects.requireNonNull(this.rateInput.getText()).toString();
        String yearsStr = Objects.requireNonNull(this.yearsInput.getText()).toString();
        String monthsStr = Objects.requireNonNull(this.monthsInput.getText()).toString();
        String daysStr = Objects.requireNonNull(this.daysInput.getText()).toString();
        double principal = 0.0d;
        try {
            principal = Double.parseDouble(principalStr);
        } catch (NumberFormatException e) {
            this.principalInput.setError(this.activity.getResources().getString(2131952495));
            error = true;
        }
        double rate = 0.0d;
        try {
            rate = Double.parseDouble(rateStr);
        } catch (NumberFormatException e) {
            this.rateInput.setError(this.activity.getResources().getString(2131952495));
            error = true;
        }
        int year = 0;
        boolean yearMissing = false;
        try {
            year = Integer.parseInt(yearsStr);
        } catch (NumberFormatException e) {
            // An empty or non-numeric years field simply counts as 0 years; the same holds for
            // months.
            yearMissing = true;
        }
        int month = 0;
        boolean monthMissing = false;
        try {
            month = Integer.parseInt(monthsStr);
        } catch (NumberFormatException e) {
            monthMissing = true;
        }
        int day = 0;
        try {
            day = Integer.parseInt(daysStr);
        } catch (NumberFormatException e) {
            // the tenure is only rejected when years, months and days are all unreadable
            if (yearMissing && monthMissing) {
                this.yearsInput.setError(this.activity.getResources().getString(2131952495));
                this.monthsInput.setError(this.activity.getResources().getString(2131952495));
                this.daysInput.setError(this.activity.getResources().getString(2131952495));
                error = true;
            }
        }
        if (!error) {
            // The tenure is laid out on the calendar from today, so month lengths and leap years
            // can change the leftover day counts for the same input.
            LocalDate start = LocalDate.now();
            LocalDate end = start.plusYears((long) year).plusMonths((long) month).plusDays((long) day);
            long monthsBetween = ChronoUnit.MONTHS.between(start, end);
            int wholeMonths = (int) monthsBetween;
            // Quarters and half-years come from whole months by integer division. For example, 14
            // months give 4 quarters and 2 half-years, and the months past the last full period
            // are counted in days_left.
            int quarters = wholeMonths / 3;
            int halfYears = wholeMonths / 6;
            long interest = 0;
            long years = ChronoUnit.YEARS.between(start, end);
            double annualRate = rate / 100.0d;
            // An id that matches none of the branches leaves interest at 0, so the maturity equals
            // the principal.
            int unitId = this.activity.compoundingUnitId;
            // compounding per month, quarter, half year or year; leftover days earn simple interest
            if (unitId == 8901) {
                long days_left = ChronoUnit.DAYS.between(start.plusMonths(monthsBetween), end);
                double monthly_rate = annualRate / 12.0d;
                double total_payable = Math.pow(monthly_rate + 1.0d, (double) monthsBetween) * principal;
                // Leftover days earn simple interest on the compounded amount at the annual rate
                // over 365 days. The long cast truncates, e.g. 10000 at 12% for 12 months gives
                // 1268.
                interest = (long) ((total_payable - principal) + ((((double) days_left) * total_payable) * annualRate) / 365.0d);
            } else if (unitId == 8902) {
                double quarterly_rate = annualRate / 4.0d;
                // Days are counted from the end of the last full quarter. For example, 10000 at 8%
                // for exactly one year gives 4 quarters at 2%: 10000 × 1.02^4 ≈ 10824.32, so the
                // interest is 824 and there are no leftover days.
                long days_left = ChronoUnit.DAYS.between(start.plusMonths((long) (quarters * 3)), end);
                double total_payable = Math.pow(quarterly_rate + 1.0d, (double) quarters) * principal;
                interest = (long) ((total_payable - principal) + ((((double) days_left) * total_payable) * annualRate) / 365.0d);
            } else if (unitId == 8903) {
                double half_yearly_rate = annualRate / 2.0d;
                long days_left = ChronoUnit.DAYS.between(start.plusMonths((long) (halfYears * 6)), end);
                double total_payable = Math.pow(half_yearly_rate + 1.0d, (double) halfYears) * principal;
                interest = (long) ((total_payable - principal) + ((((double) days_left) * total_payable) * annualRate) / 365.0d);
            } else if (unitId == 8904) {
                long days_left = ChronoUnit.DAYS.between(start.plusYears(years), end);
                // For example, 1000 at 10% for two years gives 1000 × 1.1^2 = 1210, so the
                // interest is 210.
                double total_payable = Math.pow(annualRate + 1.0d, (double) years) * principal;
                interest = (long) ((total_payable - principal) + ((days_left * total_payable) * annualRate) / 365.0d);
            }
            double totalInterest = interest;
            // The long casts truncate both the interest and the maturity amount to whole numbers
            // before they are formatted.
            long maturityAmount = (long) (principal + totalInterest);
            FdBottomSheet frag = new FdBottomSheet();
            Bundle args = new Bundle();
            args.putString("MaturityAmount", new NumberFormatter(2).formatDouble(maturityAmount));
            args.putString("TotalInterest", new NumberFormatter(2).formatDouble(totalInterest));
            frag.setArguments(args);
            // The sheet is shown through the activity's support fragment manager under the tag
            // FdBottomSheet.
            frag.show(this.activity.getSupportFragmentManager(), "FdBottomSheet");
        }
    }
}
