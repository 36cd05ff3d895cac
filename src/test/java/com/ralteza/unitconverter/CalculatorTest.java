/*
 * Drives CalculatorActivity under Robolectric, with evaluation off the main thread and a Room
 * history table. setUp clears first-run and tour flags and sets five decimal places. press finds
 * keypad buttons by their label and clicks them, and settle idles the main looper in short steps
 * until a condition holds, so background results can arrive. stored queries the history table
 * directly, and openHistoryWithOneRow opens the history sheet and lays out its list so its row can
 * be clicked.
 */
package com.ralteza.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.HistoryFragment;

import com.google.android.material.button.MaterialButton;
import com.ralteza.unitconverter.databinding.CalculatorBinding;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Evaluate, copy or share, history stored, listed, reused and cleared, and the inputs the code refuses. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /**
     * Each test sets this before press, settle conditions or the query helpers read it.
     */
    CalculatorActivity a;

    /**
     * commit() writes synchronously, so the activity each test builds reads these values.
     */
    @Before
    public void setUp() {
        // No first-run tours; premium keeps the ad stand-ins out of these tests.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_first_run", false).putBoolean("is_updated", false)
                .putBoolean("units_walkthrough_required", false)
                .putBoolean("premium_removeads_purchased", true).putString("decimal_places", "5").commit();
    }

    /**
     * Lets the evaluation (Dispatchers.Default), Room and the binding's frame callback run; the
     * first EvalEx use takes seconds under Robolectric, so each evaluation is awaited before the
     * next key.
     */
    void settle(int times, BooleanSupplier until) {
        // Each round advances the looper clock by 20 ms, checks the condition, then really sleeps
        // 10 ms so background threads can post. When times runs out it returns silently, and the
        // assertion that follows reports the failure.
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (until.getAsBoolean()) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Presses the keypad keys with these labels, as the user does. */
    void press(String... labels) {
        CalculatorBinding k = a.binding.keypad;
        MaterialButton[] keys = {k.button0, k.button1, k.button2, k.button3, k.button4, k.button5, k.button6,
                k.button7, k.button8, k.button9, k.plusButton, k.minusButton, k.multiplyButton, k.divideButton,
                k.decimalButton, k.equalsButton, k.clearButton, k.percentButton};
        for (String label : labels) {
            MaterialButton pressed = null;
            for (MaterialButton key : keys) {
                // The decimal key is matched against the activity's separator, so tests write "."
                // whatever the locale. If several keys match, the last one wins.
                if (key.getText().toString().equals(label.equals(".") ? a.getDecimalSeparator() : label)) pressed = key;
            }
            // A label with no matching key fails here, naming the label.
            assertNotNull(label, pressed);
            pressed.performClick();
            // A few short settles after every key let that press's evaluation start and post
            // before the next key.
            settle(5, () -> false);
        }
    }

    String expression() { return a.binding.expressionText.getText().toString(); }

    String result() { return a.binding.resultText.getText().toString(); }

    /** The results stored in the history table. */
    List<String> stored() {
        // Takes the database from the application's lazyPrimary and queries it with raw SQL, so
        // the check sees committed rows rather than the screen.
        AppDatabase db = (AppDatabase) ((UnitConverterApplication) a.getApplication()).lazyPrimary.getValue();
        List<String> results = new ArrayList<>();
        // try-with-resources closes the cursor. The list holds one string per stored result, in
        // the order the query returns them.
        try (Cursor c = db.query("SELECT result FROM calculatorhistory", null)) {
            while (c.moveToNext()) results.add(c.getString(0));
        }
        return results;
    }

    /** Opens the history sheet from the calculator and lays out its one row. */
    HistoryFragment openHistoryWithOneRow() {
        a.binding.actionButton.performClick();
        settle(5, () -> false);
        HistoryFragment sheet = (HistoryFragment) a.getSupportFragmentManager().findFragmentByTag("CalculatorHistoryFragment");
        RecyclerView list = sheet.historyRecyclerView;
        // History loads asynchronously, so this waits until the adapter holds exactly one row;
        // callers must have stored exactly one.
        settle(1000, () -> list.getAdapter().getItemCount() == 1);
        // Exact measure specs and a manual layout bind the rows so their view holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return sheet;
    }

    @Test
    public void evaluatesStoresListsAndClearsHistory() {
        // The calculator opens from the converter's calculator button.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConverterActivity.class).putExtra("currentConversionCategory", 1);
        ConverterActivity converter = Robolectric.buildActivity(ConverterActivity.class, open).setup().get();
        converter.findViewById(R.id.action_calc_up).performClick();
        Intent started = shadowOf(converter).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), started.getComponent().getClassName());
        a = Robolectric.buildActivity(CalculatorActivity.class, started).setup().get();

        press("1", "2", "+", "3");
        // While typing, 12+3 shows 15. Adding ×4 makes 12+3×4 = 12+12 = 24, so multiplication
        // binds first.
        settle(1000, () -> result().equals("15"));
        press("×", "4");
        settle(1000, () -> result().equals("24"));
        assertEquals("12+3×4", expression());
        assertEquals("24", result());
        // "=" moves the result into the expression and writes one history row.
        press("=");
        assertEquals("24", expression());
        settle(1000, () -> stored().size() == 1);
        assertEquals(List.of("24"), stored());

        HistoryFragment sheet = openHistoryWithOneRow();
        RecyclerView list = sheet.historyRecyclerView;
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("24", ((TextView) row.findViewById(R.id.resultView)).getText().toString());

        ((Toolbar) sheet.requireView().findViewById(R.id.toolbarHistory)).getMenu().performIdentifierAction(R.id.clear_history, 0);
        // Clearing both deletes the table rows and empties the adapter, so the wait covers both.
        settle(1000, () -> stored().isEmpty() && list.getAdapter().getItemCount() == 0);
        assertEquals(0, stored().size());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, sheet.contentLayout.getVisibility());
    }

    @Test
    public void refusesWrongInput() {
        a = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // An evaluation error shows its message on '='. It comes first, while no earlier error is
        // set, so that the wait sees the evaluation of "1÷" end before "0" starts the next one.
        press("1", "÷");
        settle(1000, () -> a.getState().getHasError());
        press("0");
        settle(1000, () -> a.getState().isTooLong());
        // The flag is set off the main thread just before the evaluation's (empty) result is posted
        // to it: let that land before '=' shows the message.
        settle(5, () -> false);
        press("=");
        // The error message replaces the result only when "=" is pressed.
        assertEquals(a.getString(R.string.calculation_error), result());
        // An operator after an operator is refused (only a minus may follow one).
        press("AC", "1", "+", "×");
        assertEquals("1+", expression());
        // A second point in one number is refused.
        press("AC", "1", ".", "2", ".", "5");
        assertEquals("1" + a.getDecimalSeparator() + "25", expression());
        // An expression with no operator is not evaluated and stores nothing.
        press("AC", "4", "2", "=");
        assertEquals("42", expression());
        // An expression with no operator leaves the result empty and adds no history row.
        assertEquals("", result());
        assertEquals(0, stored().size());
    }

    @Test
    public void percentIsAShareWhereverItStands() {
        a = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // A leading percent is a plain fraction: 10% is 0.1, so 10%+5 = 5.1, and 50%×2 = 0.5×2 =
        // 1.
        press("1", "0", "%", "+", "5");
        settle(1000, () -> result().equals("5.1"));
        assertEquals("5.1", result());
        press("AC", "5", "0", "%", "×", "2");
        settle(1000, () -> result().equals("1"));
        assertEquals("1", result());
        // After a plus, the percent is a share of the left side: 200+10% = 200 + 20 = 220.
        press("AC", "2", "0", "0", "+", "1", "0", "%");
        settle(1000, () -> result().equals("220"));
        assertEquals("220", result());
    }

    @Test
    public void copiesSharesAndReusesEntries() {
        a = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        press("7", "×", "6");
        settle(1000, () -> result().equals("42"));
        // Long press on the result, then "Copy" in its context menu.
        a.binding.resultText.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // "Share" sends the text through the chooser.
        a.binding.resultText.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        // Share starts a chooser, and the wrapped send intent is its EXTRA_INTENT, carrying the
        // result text.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("42", send.getStringExtra(Intent.EXTRA_TEXT));

        // The history row: a long press copies its result, a tap puts its expression back.
        press("=", "AC");
        // "=" stored 42 and AC cleared the display, so the later check shows the tap really
        // restored 7×6.
        settle(1000, () -> stored().size() == 1);
        HistoryFragment sheet = openHistoryWithOneRow();
        RecyclerView list = sheet.historyRecyclerView;
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Emptying the clipboard first proves the row's long press copied the result, not the
        // earlier Copy.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", ""));
        row.findViewById(R.id.resultView).performLongClick();
        assertEquals("42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.expressionView).performClick();
        // Tapping the expression puts 7×6 back and evaluates it again to 42.
        settle(1000, () -> result().equals("42"));
        assertEquals("7×6", expression());
    }
}
