/*
 * Opens each calculator from MainActivity's tools tab, fills its inputs by setting view text, taps
 * calculate and reads the result sheet found by its fragment tag; for bad input it expects no
 * sheet and either a field error or a toast. The default time zone is set to UTC before and after
 * every test, so a test that changes it cannot affect another. Between cases a test calls again(),
 * which builds a fresh activity from the same intent, so no typed value or dropdown choice carries
 * over.
 */
package com.ralteza.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The seven tool calculators, driven through their screens' views. */
@RunWith(RobolectricTestRunner.class)
public class ToolCalculatorsTest {

    @Before
    @After
    public void utc() {
        // Running as both @Before and @After means a zone set inside a test, as age does, is
        // undone afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /** Opens the calculator the way a user does: MainActivity, the tools tab, the calculator's button. */
    private static <A extends AppCompatActivity> A open(int toolButton, Class<A> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the navigation item's view, as a user would, instead of calling
        // setSelectedItemId.
        main.findViewById(R.id.bottom_tools).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(toolButton).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        A a = Robolectric.buildActivity(screen, started).setup().get();
        // The title bar shows the tool's own name, the one on its button.
        assertEquals(((TextView) main.findViewById(toolButton)).getText().toString(), a.getSupportActionBar().getTitle().toString());
        return a;
    }

    /** The same calculator opened anew. */
    @SuppressWarnings("unchecked")
    private static <A extends AppCompatActivity> A again(A screen) {
        // The cast is unchecked because getClass() gives a wildcard class type, but it is the same
        // class as screen.
        return (A) Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
    }

    private static void type(AppCompatActivity a, int field, String text) {
        ((TextView) a.findViewById(field)).setText(text);
    }

    /** Clicks the button and returns the view of the sheet shown under tag, or null if none. */
    private static View click(AppCompatActivity a, int button, String tag) {
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = a.getSupportFragmentManager().findFragmentByTag(tag);
        // requireView throws if a fragment has no view. A null return means the button showed no
        // sheet at all.
        return sheet == null ? null : sheet.requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pick(AppCompatActivity a, int dropdown, int position) {
        AutoCompleteTextView view = a.findViewById(dropdown);
        // The popup must be showing for setListSelection and performCompletion to choose an entry.
        // Positions count from 0.
        view.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        view.setListSelection(position);
        view.performCompletion();
    }

    /** Opens the field's date picker, types the date (US format) in its text input and confirms. */
    private static void pickDate(AppCompatActivity a, int field, String date) {
        a.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker's dialog fragment is found under the tag TAG.
        View picker = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TAG")).requireDialog().getWindow().getDecorView();
        // The picker can open in calendar mode. The header toggle switches it to text input, so a
        // date can be typed.
        if (picker.findViewById(MATERIAL_INPUT) == null) {
            picker.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((TextInputLayout) picker.findViewById(MATERIAL_INPUT)).getEditText().setText(date);
        picker.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final int MATERIAL_INPUT = com.google.android.material.R.id.mtrl_picker_text_input_date;

    @Test
    public void bmi() {
        BmiCalculatorActivity a = open(R.id.btn_bmi, BmiCalculatorActivity.class);
        type(a, R.id.weight_input, "70");
        type(a, R.id.height_input, "175");
        View sheet = click(a, R.id.btnCalculate, "BmiBottomSheet");
        // 70 / 1.75² = 22.86
        assertEquals("22.9", text(sheet, R.id.bmi_value));
        assertEquals("Normal", text(sheet, R.id.bmi_label));
        assertEquals("70 kg", text(sheet, R.id.weight_text));
        assertEquals("175 cm", text(sheet, R.id.height_text));

        a = again(a);
        // Position 1 in each dropdown gives pounds and inches, going by the 200 lb label and the
        // 1.778 m in the comment below.
        pick(a, R.id.weight_unit_dropdown, 1);
        pick(a, R.id.height_unit_dropdown, 1);
        type(a, R.id.weight_input, "200");
        type(a, R.id.height_input, "70");
        sheet = click(a, R.id.btnCalculate, "BmiBottomSheet");
        // 90.718 kg / 1.778² m = 28.70
        assertEquals("28.7", text(sheet, R.id.bmi_value));
        assertEquals("Overweight", text(sheet, R.id.bmi_label));
        assertEquals("200 lb", text(sheet, R.id.weight_text));

        a = again(a);
        type(a, R.id.weight_input, "seventy");
        type(a, R.id.height_input, "175");
        // A weight that is not a number sets an error on the weight field and opens no sheet.
        assertNull(click(a, R.id.btnCalculate, "BmiBottomSheet"));
        assertEquals("Enter a number", ((TextView) a.findViewById(R.id.weight_input)).getError().toString());

        type(a, R.id.weight_input, "70");
        // A height of 5 parses as a number but is refused with a toast instead of a field error.
        type(a, R.id.height_input, "5");
        assertNull(click(a, R.id.btnCalculate, "BmiBottomSheet"));
        assertEquals("Enter correct weight and height", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void age() {
        // West of UTC the picker's UTC-midnight dates must not fall on the day before.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        AgeCalculatorActivity a = open(R.id.btn_age, AgeCalculatorActivity.class);
        // The to date is today until picked; the from date is missing, after a turn of the screen too.
        a = Robolectric.buildActivity(AgeCalculatorActivity.class, a.getIntent()).setup().recreate().get();
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)),
                ((TextView) a.findViewById(R.id.toEditText)).getText().toString());
        assertNull(click(a, R.id.btnCalculate, "AgeBottomSheet"));
        assertEquals("Select both dates", ShadowToast.getTextOfLatestToast());

        pickDate(a, R.id.fromEditText, "03/10/2024");
        pickDate(a, R.id.toEditText, "01/15/1990");
        // A from date after the to date is refused here, unlike dateDifference, which accepts
        // either order.
        assertNull(click(a, R.id.btnCalculate, "AgeBottomSheet"));
        assertEquals("The from date must be before the to date", ShadowToast.getTextOfLatestToast());

        pickDate(a, R.id.fromEditText, "03/01/1990");
        pickDate(a, R.id.toEditText, "06/15/2025");
        View sheet = click(a, R.id.btnCalculate, "AgeBottomSheet");
        // 1990-03-01 + 35 years + 3 months = 2025-06-01, + 14 days = 2025-06-15
        assertEquals("35", text(sheet, R.id.txtYears));
        assertEquals("3", text(sheet, R.id.txtMonths));
        assertEquals("14", text(sheet, R.id.txtDays));
        // The start date is shown in medium US style and keeps the picked day despite the New York
        // zone.
        assertEquals("Mar 1, 1990", text(sheet, R.id.txtSelectedStartDate));
    }

    @Test
    public void dateDifference() {
        // Either order: from after to gives the same period.
        DateCalculatorActivity a = open(R.id.btn_date, DateCalculatorActivity.class);
        pickDate(a, R.id.fromEditText, "03/10/2024");
        pickDate(a, R.id.toEditText, "01/15/2024");
        View sheet = click(a, R.id.calculateButton, "DateBottomSheet");
        // 15 Jan plus 1 month is 15 Feb, and 24 more days reach 10 Mar in the leap year 2024.
        assertEquals("0", text(sheet, R.id.age_year_text));
        assertEquals("1", text(sheet, R.id.age_month_text));
        assertEquals("24", text(sheet, R.id.age_day_text));
        // 16 days of January + 29 of February + 10 of March
        assertEquals("55", text(sheet, R.id.differance_inDays));

        // Turned before the second date is picked: it stays unset, not 1 Jan 1970.
        ActivityController<DateCalculatorActivity> turned = Robolectric.buildActivity(DateCalculatorActivity.class, a.getIntent()).setup();
        pickDate(turned.get(), R.id.fromEditText, "03/10/2024");
        // recreate() applies a configuration change after only the from date was picked.
        a = turned.recreate().get();
        assertNull(click(a, R.id.calculateButton, "DateBottomSheet"));
        assertEquals("Select both dates", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discount() {
        DiscountCalculatorActivity a = open(R.id.btn_discount, DiscountCalculatorActivity.class);
        // discEditText holds the price 80 and valueEditText the percent 25, matching how the sheet
        // labels them.
        type(a, R.id.discEditText, "80");
        type(a, R.id.valueEditText, "25");
        View sheet = click(a, R.id.calculateButton, "DiscountBottomSheet");
        assertEquals("80", text(sheet, R.id.original_price_text));
        assertEquals("25", text(sheet, R.id.discount_text));
        // The savings are 80 × 25 / 100 = 20 and the final price is 80 − 20 = 60, shown without
        // decimals.
        assertEquals("20", text(sheet, R.id.savings_text));
        assertEquals("60", text(sheet, R.id.final_price_text));

        a = again(a);
        type(a, R.id.discEditText, "80");
        assertNull(click(a, R.id.calculateButton, "DiscountBottomSheet"));
        // An empty percent field gets the error on that field.
        assertEquals("Enter a number", ((TextView) a.findViewById(R.id.valueEditText)).getError().toString());
    }

    @Test
    public void salesTax() {
        SalesTaxCalculatorActivity a = open(R.id.btn_tax, SalesTaxCalculatorActivity.class);
        type(a, R.id.tiedtValueWithoutTax, "100");
        type(a, R.id.tiedtValueRate, "8");
        View sheet = click(a, R.id.btnCalculate, "SalesTaxBottomSheet");
        // Tax is added by default: 100 × 8 / 100 = 8 tax, making 108 in all.
        assertEquals("8", text(sheet, R.id.txt_result_tax_amount));
        assertEquals("108", text(sheet, R.id.txt_result_final));
        assertEquals("Price with tax", text(sheet, R.id.txt_final_price_title));

        a = again(a);
        // radio_extract_tax switches to taking the tax out of a gross price.
        a.findViewById(R.id.radio_extract_tax).performClick();
        type(a, R.id.tiedtValueWithoutTax, "108");
        type(a, R.id.tiedtValueRate, "8");
        sheet = click(a, R.id.btnCalculate, "SalesTaxBottomSheet");
        // 108 × 100 / 108 = 100, so the tax in it is 8
        assertEquals("8", text(sheet, R.id.txt_result_tax_amount));
        assertEquals("100", text(sheet, R.id.txt_result_final));
        assertEquals("Price without tax", text(sheet, R.id.txt_final_price_title));

        a = again(a);
        // 1O0 has a letter O where a zero belongs, so parsing fails.
        type(a, R.id.tiedtValueWithoutTax, "1O0");
        assertNull(click(a, R.id.btnCalculate, "SalesTaxBottomSheet"));
        assertEquals("Enter a number", ((TextView) a.findViewById(R.id.tiedtValueWithoutTax)).getError().toString());
    }

    @Test
    public void emi() {
        EmiCalculatorActivity a = open(R.id.btn_emi, EmiCalculatorActivity.class);
        type(a, R.id.priceEditText, "100000");
        type(a, R.id.ratesEditText, "12");
        type(a, R.id.yearsEditText, "1");
        View sheet = click(a, R.id.calculateButton, "EmiBottomSheet");
        // i = 1% a month, n = 12: 100000 × 0.01 × 1.01¹² / (1.01¹² − 1)
        assertEquals("8,884.88", text(sheet, R.id.emi_text));
        assertEquals("6,618.55", text(sheet, R.id.total_interest_text));
        // 8,884.8788 × 12 = 106,618.55 in total, and the interest is that minus 100000.
        assertEquals("106,618.55", text(sheet, R.id.total_payment_text));

        // An interest-free loan: 1200 over 1 year is 100 a month.
        a = again(a);
        type(a, R.id.priceEditText, "1200");
        type(a, R.id.ratesEditText, "0");
        type(a, R.id.yearsEditText, "1");
        sheet = click(a, R.id.calculateButton, "EmiBottomSheet");
        // With i = 0 the formula above would be 0/0, yet the expected result is 1200 / 12 = 100.
        assertEquals("100", text(sheet, R.id.emi_text));
        assertEquals("0", text(sheet, R.id.total_interest_text));

        a = again(a);
        type(a, R.id.priceEditText, "100000");
        type(a, R.id.ratesEditText, "12");
        assertNull(click(a, R.id.calculateButton, "EmiBottomSheet"));
        // With both duration fields empty, both get the error, so either years or months is
        // enough.
        assertEquals("Enter a number", ((TextView) a.findViewById(R.id.yearsEditText)).getError().toString());
        assertEquals("Enter a number", ((TextView) a.findViewById(R.id.monthsEditText)).getError().toString());
    }

    @Test
    public void fixedDeposit() {
        FdCalculatorActivity a = open(R.id.btn_fd, FdCalculatorActivity.class);
        type(a, R.id.tiedtPrincipal, "10000");
        type(a, R.id.tiedtInterestRate, "12");
        type(a, R.id.tiedtTotalYears, "1");
        View sheet = click(a, R.id.btnCalculate, "FdBottomSheet");
        // quarterly by default: 10000 × 1.03⁴ = 11255.09, truncated
        assertEquals("11,255", text(sheet, R.id.maturity_amount_text));
        // The interest is the truncated maturity minus the principal: 11,255 − 10,000.
        assertEquals("1,255", text(sheet, R.id.total_interest_text));

        a = again(a);
        type(a, R.id.tiedtPrincipal, "3000000000");
        type(a, R.id.tiedtInterestRate, "7");
        type(a, R.id.tiedtTotalYears, "1");
        sheet = click(a, R.id.btnCalculate, "FdBottomSheet");
        // past the int range: 3e9 × 1.0175⁴ = 3215577093.4
        assertEquals("3,215,577,093", text(sheet, R.id.maturity_amount_text));

        a = again(a);
        // Going by the 1.01¹² expected below, position 0 of this dropdown compounds monthly.
        pick(a, R.id.autoCompleteTextView, 0);
        type(a, R.id.tiedtPrincipal, "10000");
        type(a, R.id.tiedtInterestRate, "12");
        // The duration is given in months here instead of years.
        type(a, R.id.tiedtTotalMonths, "12");
        sheet = click(a, R.id.btnCalculate, "FdBottomSheet");
        // monthly: 10000 × 1.01¹² = 11268.25
        assertEquals("11,268", text(sheet, R.id.maturity_amount_text));

        a = again(a);
        type(a, R.id.tiedtPrincipal, "10000");
        type(a, R.id.tiedtInterestRate, "12");
        assertNull(click(a, R.id.btnCalculate, "FdBottomSheet"));
        // With years and months left empty, the error appears on tiedtInterestYearly.
        assertEquals("Enter a number", ((TextView) a.findViewById(R.id.tiedtInterestYearly)).getError().toString());
    }
}
