package app.ui;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ralteza.unitconverter.FdCalculatorActivity;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

/**
 * Reads principal, annual rate and tenure from the form, computes fixed-deposit interest and shows
 * maturity and interest in a bottom sheet.
 */
public final class FdCalculateClickListener implements View.OnClickListener {
    public final FdCalculatorActivity activity;
    public final TextInputEditText daysInput;
    public final TextInputEditText monthsInput;
    public final TextInputEditText principalInput;
    public final TextInputEditText rateInput;
    public final TextInputEditText yearsInput;

    public FdCalculateClickListener(FdCalculatorActivity activity, TextInputEditText principalInput2, TextInputEditText rateInput2, TextInputEditText yearsInput2, TextInputEditText monthsInput2, TextInputEditText daysInput2) {
        this.activity = activity;
        this.principalInput = principalInput2;
        this.rateInput = rateInput2;
        this.yearsInput = yearsInput2;
        this.monthsInput = monthsInput2;
        this.daysInput = daysInput2;
    }

    public final void onClick(View v) {
        Objects.requireNonNull(this.activity);
        boolean error = false;
        // A null field text throws NullPointerException here before any validation runs.
        String investVal = Objects.requireNonNull(this.principalInput.getText()).toString();
        String interestRate = Objects.requireNonNull(this.rateInput.getText()).toString();
        String present_year = Objects.requireNonNull(this.yearsInput.getText()).toString();
        String present_month = Objects.requireNonNull(this.monthsInput.getText()).toString();
        String present_day = Objects.requireNonNull(this.daysInput.getText()).toString();
        double principal = 0.0d;
        try {
            // Blank or non-numeric text flags the field and blocks the result. The value keeps
            // 0.0, which is never used.
            principal = Double.parseDouble(investVal);
        } catch (NumberFormatException e) {
            this.principalInput.setError(this.activity.getResources().getString(2131952495));
            error = true;
        }
        double rate = 0.0d;
        try {
            rate = Double.parseDouble(interestRate);
        } catch (NumberFormatException e2) {
            this.rateInput.setError(this.activity.getResources().getString(2131952495));
            error = true;
        }
        int year = 0;
        boolean yearMissing = false;
        try {
            // A blank year is not an error by itself. It stays 0 so that a months-only or
            // days-only tenure still works.
            year = Integer.parseInt(present_year);
        } catch (NumberFormatException e3) {
            yearMissing = true;
        }
        int month = 0;
        boolean monthMissing = false;
        try {
            month = Integer.parseInt(present_month);
        } catch (NumberFormatException e4) {
            monthMissing = true;
        }
        int day = 0;
        try {
            day = Integer.parseInt(present_day);
        } catch (NumberFormatException e5) {
            // the tenure is only rejected when years, months and days are all unreadable
            if (yearMissing && monthMissing) {
                this.yearsInput.setError(this.activity.getResources().getString(2131952495));
                this.monthsInput.setError(this.activity.getResources().getString(2131952495));
                this.daysInput.setError(this.activity.getResources().getString(2131952495));
                error = true;
            }
        }
        // Any flagged field skips the whole calculation, so no sheet is shown.
        if (!error) {
            LocalDate start = LocalDate.now();
            // Years are added first, then months, then days. LocalDate clamps to month end: Jan 31
            // plus one month is the last day of February, and the days are counted from there.
            LocalDate end = start.plusYears((long) year).plusMonths((long) month).plusDays((long) day);
            // Counts whole months only, e.g. 1 year 2 months 10 days gives 14.
            long monthsBetween = ChronoUnit.MONTHS.between(start, end);
            int qMonths = (int) monthsBetween;
            // 14 months gives 4 quarters and 2 half years. The remainder is handled as leftover
            // days.
            int quaters = qMonths / 3;
            int halvesYears = qMonths / 6;
            long interest = 0;
            long years = ChronoUnit.YEARS.between(start, end);
            // Percent to fraction, e.g. 7.5 becomes 0.075.
            double rate2 = rate / 100.0d;
            // The id picks the compounding period. Any id other than 8901 to 8904 leaves interest
            // at 0.
            int i2 = this.activity.defaultUnitId;
            // compounding per month, quarter, half year or year; leftover days earn simple interest
            if (i2 == 8901) {
                // These are the days after the last whole month.
                long days_left = ChronoUnit.DAYS.between(start.plusMonths(monthsBetween), end);
                double monthly_rate = rate2 / 12.0d;
                double total_payable = Math.pow(monthly_rate + 1.0d, (double) monthsBetween) * principal;
                // Leftover days earn simple interest on the compounded amount at the annual rate
                // over 365 days. The long cast truncates, e.g. 10000 at 12% for 12 months gives
                // 1268.
                interest = (long) ((total_payable - principal) + ((((double) days_left) * total_payable) * rate2) / 365.0d);
            } else if (i2 == 8902) {
                double interest2 = rate2 / 4.0d;
                // Counted from the last whole quarter, so with 14 months the two extra months
                // become days.
                long days_left2 = ChronoUnit.DAYS.between(start.plusMonths((long) (quaters * 3)), end);
                double total_payable2 = Math.pow(interest2 + 1.0d, (double) quaters) * principal;
                interest = (long) ((total_payable2 - principal) + ((((double) days_left2) * total_payable2) * rate2) / 365.0d);
            } else if (i2 == 8903) {
                double interest3 = rate2 / 2.0d;
                long days_left3 = ChronoUnit.DAYS.between(start.plusMonths((long) (halvesYears * 6)), end);
                double total_payable3 = Math.pow(interest3 + 1.0d, (double) halvesYears) * principal;
                interest = (long) ((total_payable3 - principal) + ((((double) days_left3) * total_payable3) * rate2) / 365.0d);
            } else if (i2 == 8904) {
                long days_left4 = ChronoUnit.DAYS.between(start.plusYears(years), end);
                double total_payable4 = Math.pow(rate2 + 1.0d, (double) years) * principal;
                // The long day count is promoted to double in this product.
                interest = (long) ((total_payable4 - principal) + ((days_left4 * total_payable4) * rate2) / 365.0d);
            }
            double totalInterest = interest;
            // Maturity is truncated to a whole number again, after the interest was already
            // truncated.
            long maturityAmount = (long) (principal + totalInterest);
            FdBottomSheet frag = new FdBottomSheet();
            Bundle args = new Bundle();
            args.putString("MaturityAmount", new NumberFormatter(2).formatDouble(maturityAmount));
            args.putString("TotalInterest", new NumberFormatter(2).formatDouble(totalInterest));
            frag.setArguments(args);
            frag.show(this.activity.getSupportFragmentManager(), "FdBottomSheet");
        }
    }
}
