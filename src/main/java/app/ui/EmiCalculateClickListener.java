/*
 * Click handler for the EMI screen. It reads principal, annual rate, years and months from four
 * text fields and marks unparsable inputs with an error. When every needed value parses, it
 * computes the monthly instalment, the total payment and the total interest. The results are
 * formatted by NumberFormatter(2), put into a Bundle for a new EmiBottomSheet, and shown through
 * the activity's support fragment manager. Nothing is shown when any input has been flagged.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ralteza.unitconverter.EmiCalculatorActivity;

import java.util.Objects;

public final class EmiCalculateClickListener implements View.OnClickListener {
    private final EmiCalculatorActivity activity;
    private final TextInputEditText monthsField;
    private final TextInputEditText principalField;
    private final TextInputEditText rateField;
    private final TextInputEditText yearsField;

    public EmiCalculateClickListener(EmiCalculatorActivity activity, TextInputEditText principal, TextInputEditText rate, TextInputEditText years, TextInputEditText months) {
        this.activity = activity;
        this.principalField = principal;
        this.rateField = rate;
        this.yearsField = years;
        this.monthsField = months;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        EmiCalculatorActivity act = this.activity;
        act.getClass();
        TextInputEditText principalInput = this.principalField;
        // Throws NullPointerException if a field has no editable text, before any parsing starts.
        Objects.requireNonNull(principalInput.getText());
        String principalStr = principalInput.getText().toString();
        TextInputEditText rateInput = this.rateField;
        Objects.requireNonNull(rateInput.getText());
        String rateStr = rateInput.getText().toString();
        TextInputEditText yearsInput = this.yearsField;
        Objects.requireNonNull(yearsInput.getText());
        String yearsStr = yearsInput.getText().toString();
        TextInputEditText monthsInput = this.monthsField;
        Objects.requireNonNull(monthsInput.getText());
        String monthsStr = monthsInput.getText().toString();
        double p = 0.0d;
        double r = 0.0d;
        int y = 0;
        int m = 0;
        boolean invalidInput = false;
        // Principal and rate are required. An empty or non-numeric entry such as "abc" sets the
        // field error and blocks the result.
        try {
            p = Double.parseDouble(principalStr);
        } catch (NumberFormatException e) {
            principalInput.setError(act.getResources().getString(2131952495));
            invalidInput = true;
        }
        try {
            r = Double.parseDouble(rateStr);
        } catch (NumberFormatException e) {
            rateInput.setError(act.getResources().getString(2131952495));
            invalidInput = true;
        }
        // Years and months may each be left blank, and a blank part stays 0. For example, years 2
        // with months empty gives n = 24.
        boolean yearsMissing = false;
        try {
            y = Integer.parseInt(yearsStr);
        } catch (NumberFormatException e) {
            yearsMissing = true;
        }
        try {
            m = Integer.parseInt(monthsStr);
        } catch (NumberFormatException e) {
            // The tenure is only invalid when both years and months are missing.
            if (yearsMissing) {
                yearsInput.setError(act.getResources().getString(2131952495));
                monthsInput.setError(act.getResources().getString(2131952495));
                invalidInput = true;
            }
        }
        if (!invalidInput) {
            // EMI = P·i·(1+i)^n / ((1+i)^n − 1) with i = r/12/100 and n = 12y + m. Example: P
            // 100000, r 12, 1 year gives i 0.01, n 12, EMI ≈ 8884.88, total ≈ 106618.55, interest
            // ≈ 6618.55. At a rate of zero the instalment is P / n.
            double monthlyRate = r / 12.0d / 100.0d;
            // If years and months both parse as 0, n is 0 and both branches divide by zero, giving
            // an infinite or NaN double rather than an exception.
            double totalMonths = (y * 12) + m;
            double emiNumerator = (p * monthlyRate) * Math.pow(1.0d + monthlyRate, totalMonths);
            // The zero-rate branch avoids the 0/0 the general formula would give. For P 1200, r 0
            // and 1 year, the EMI is 100, the total 1200 and the interest 0.
            double emi = monthlyRate == 0.0d ? p / totalMonths : emiNumerator / (Math.pow(1.0d + monthlyRate, totalMonths) - 1.0d);
            double totalPayment = emi * totalMonths;
            EmiBottomSheet frag = new EmiBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putString("EMI", new NumberFormatter(2).formatDouble(emi));
            // Interest is taken as the total paid minus the principal, not computed separately.
            bundle.putString("TotalInterest", new NumberFormatter(2).formatDouble(totalPayment - p));
            bundle.putString("TotalPayment", new NumberFormatter(2).formatDouble(totalPayment));
            frag.setArguments(bundle);
            frag.show(act.getSupportFragmentManager(), "EmiBottomSheet");
        }
    }
}
