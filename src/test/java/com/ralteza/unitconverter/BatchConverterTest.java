/*
 * Drives the batch conversion screen under Robolectric. Static helpers open it directly by
 * category or through the main screen and the single converter, press keypad keys, scroll a unit's
 * row into view and poll it until the value computed off the main thread appears. The tests check
 * Length and Temperature figures, keypad refusals, picking a row as the from unit, the
 * quick-convert hop back, and the result sheet's copy and calculator actions. BookmarksTest
 * imports these helpers and the digit table, so their signatures are shared.
 */
package com.ralteza.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralteza.unitconverter.model.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** One value into every unit of a category, and the result sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class BatchConverterTest {
    /**
     * Keypad digit buttons by index, so DIGIT[n] types the digit n. For example, DIGIT[2] from
     * kilometre must give 2,000 metres, and DIGIT[1], DIGIT[0], DIGIT[0] from Celsius gives 100
     * degrees.
     */
    static final int[] DIGIT = {R.id.key_09, R.id.key_10, R.id.key_11, R.id.key_12, R.id.key_13,
            R.id.key_14, R.id.key_15, R.id.key_16, R.id.key_17, R.id.key_18};

    /** Opens the batch screen the way the categories tab does in batch mode. */
    static BatchConverterActivity open(int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchConverterActivity.class)
                .putExtra("currentConversionCategory", category);
        // setup() takes the activity through create, start and resume, so the keypad and the unit
        // list exist when this returns.
        return Robolectric.buildActivity(BatchConverterActivity.class, intent).setup().get();
    }

    /** As the user goes from MainActivity: Length on the categories tab, then the converter's batch item. */
    static BatchConverterActivity fromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click on this view must start ConverterActivity, because the next started intent is
        // built into one.
        main.findViewById(2131361987).performClick();
        ConverterActivity c = Robolectric.buildActivity(ConverterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The first-run tours point at these toolbar items: each must be a view in the toolbar.
        assertNotNull(c.toolbar.findViewById(R.id.action_batch_converter));
        assertNotNull(c.toolbar.findViewById(R.id.action_bookmarks));
        // Robolectric starts no activity by itself. The menu click only records the intent on the
        // shadow, and the next screen is then built from that intent by hand.
        shadowOf(c).clickMenuItem(R.id.action_batch_converter);
        BatchConverterActivity b = Robolectric.buildActivity(BatchConverterActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        assertNotNull(b.toolbar.findViewById(R.id.action_quick_convert));
        return b;
    }

    static void press(BatchConverterActivity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of unitId, laid out on screen. */
    static View row(BatchConverterActivity a, int unitId) {
        // Searches the snapshot that orders the rows, with no end check, so unitId must be
        // present.
        int position = 0;
        while (a.unitsSnapshot.get(position).getUnitId() != unitId) position++;
        RecyclerView list = a.findViewById(R.id.unit_recycler);
        // RecyclerView binds only rows near the viewport. Scrolling and then idling the main
        // looper lets layout bind the row; otherwise the view holder lookup returns null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list is filled on a background thread: wait until the row shows the expected figure. */
    static void assertRow(BatchConverterActivity a, int unitId, String expected) throws InterruptedException {
        String shown = null;
        // Polls up to 100 times with 10 ms sleeps, about one second of waiting. It rereads the row
        // each round because the holder can be rebound, and stops as soon as the text matches.
        for (int i = 0; i < 100 && !expected.equals(shown); i++) {
            Thread.sleep(10);
            idle();
            shown = ((TextView) row(a, unitId).findViewById(R.id.batch_unit_value)).getText().toString();
        }
        // shown starts null, so the loop runs at least once, and a failure reports the last text
        // read.
        assertEquals(expected, shown);
    }

    static String label(BatchConverterActivity a, int unitId) {
        // Labels come from the same snapshot the app displays, so expectations follow its wording.
        // A missing id fails with that id.
        for (Unit u : a.unitsSnapshot) if (u.getUnitId() == unitId) return u.getLongLabel();
        throw new AssertionError(unitId);
    }

    @Test
    public void lengthValueInEveryRow() throws Exception {
        BatchConverterActivity a = fromMain(); // Length, from the first unit, kilometre
        press(a, DIGIT[2]);
        // Figures use comma grouping and at most five decimals. For example, 2 / 1.609344 =
        // 1.2427423 miles shows as 1.24274, and 2000 / 0.3048 feet shows as 6,561.67979.
        assertRow(a, 102, "2,000");        // metre
        assertRow(a, 103, "200,000");      // centimetre
        assertRow(a, 105, "1.24274");      // mile
        assertRow(a, 107, "6,561.67979");  // foot
        // a row's card makes its unit the from unit
        row(a, 102).performClick();
        assertEquals(label(a, 102), ((TextView) a.findViewById(R.id.labelFromUnit)).getText().toString());
        // The input stays 2 but is now in metres, so the kilometre row shows 0.002.
        assertRow(a, 101, "0.002");
        // quick convert goes back to the single converter on the same category
        shadowOf(a).clickMenuItem(R.id.action_quick_convert);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConverterActivity.class.getName(), next.getComponent().getClassName());
        // Category 1 is the Length category the screen was opened on.
        assertEquals(1, next.getIntExtra("currentConversionCategory", 0));
        // The batch screen finishes, so it does not stay under the converter it started.
        assertTrue(a.isFinishing());
    }

    @Test
    public void temperatureUsesItsFormulas() throws Exception {
        BatchConverterActivity a = open(4); // from degree Celsius
        // Each key's list is computed on a thread of its own: each result is awaited before the next key.
        press(a, DIGIT[1]);
        // 1 °C × 9/5 + 32 = 33.8 °F. Typing 0 twice more makes 10 (50 °F) and then 100 (212 °F).
        assertRow(a, 502, "33.8");
        press(a, DIGIT[0]);
        assertRow(a, 502, "50");
        press(a, DIGIT[0]);
        assertRow(a, 502, "212");     // Fahrenheit
        assertRow(a, 503, "373.15");  // kelvin
        assertRow(a, 504, "671.67");  // Rankine
        // The sign key negates the whole input: −100 °C is −148 °F and 173.15 K. The shown minus
        // is U+2212, not the ASCII hyphen.
        press(a, R.id.button_negative);
        assertRow(a, 502, "\u2212148");
        assertRow(a, 503, "173.15");
    }

    @Test
    public void keypadWrongInputs() throws Exception {
        BatchConverterActivity a = open(4);
        TextView upper = a.findViewById(R.id.upperText);
        press(a, R.id.button_backSpace);                       // a lone 0 stays
        assertEquals("0", upper.getText().toString());
        press(a, DIGIT[1], R.id.button_dot, R.id.button_dot, DIGIT[5]); // a second point is ignored
        assertEquals("1.5", upper.getText().toString());
        for (int i = 0; i < 20; i++) press(a, DIGIT[9]);       // at most 15 digits
        // The 1 and the 5 count toward the 15 digits, but the point does not, so only 13 nines
        // fit.
        assertEquals("1.59999999999999", upper.getText().toString());
        a.findViewById(R.id.button_backSpace).performLongClick(); // long press clears
        assertEquals("0", upper.getText().toString());
        row(a, 503).performClick();                            // kelvin cannot be negative
        press(a, DIGIT[7], R.id.button_negative);
        assertEquals("7", upper.getText().toString());
    }

    @Test
    public void sheetCopiesAndOpensCalculator() throws Exception {
        BatchConverterActivity a = open(1);
        press(a, DIGIT[2]);
        assertRow(a, 102, "2,000");
        // The row's more button opens the result sheet for that row, showing its own figure.
        row(a, 102).findViewById(R.id.batch_unit_more).performClick();
        idle();
        // requireView throws if the sheet was not added by the click.
        View sheet = a.getSupportFragmentManager().findFragmentByTag("MoreOptionsBottomSheet").requireView();
        assertEquals("2,000", ((TextView) sheet.findViewById(R.id.number_to_unit)).getText().toString());
        sheet.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        // The copied line is input and from-unit label, then equals, then row value and row-unit
        // label.
        assertEquals("2 " + label(a, 101) + " = 2,000 " + label(a, 102),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A long press on a row opens the same sheet, here for the foot row. Its calculator button
        // starts CalculatorActivity.
        row(a, 107).performLongClick();
        idle();
        a.getSupportFragmentManager().findFragmentByTag("MoreOptionsBottomSheet").requireView()
                .findViewById(R.id.btn_calculator).performClick();
        assertEquals(CalculatorActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
