/*
 * Drives ConverterActivity under Robolectric through its real views: each test opens a category by
 * intent, picks units in the full-screen picker sheet, taps keypad keys and then reads the
 * displayed values and the preferences the activity wrote. setUp writes the preferences before any
 * activity is built, so every screen reads them at creation, and decimal_places 3 sets the
 * rounding the expected strings such as 32.808 assume. The static helpers converter, open, press
 * and text are also used by CurrencyRatesTest.
 */
package com.ralteza.unitconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.UnitListFragment;

import com.ralteza.unitconverter.model.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Convert on the keypad, pick, swap, search and manage units, and the inputs the code refuses. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    /**
     * The application's default preferences. setUp fills them, and the tests read back what the
     * activity saved.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        // This is the same default preferences file the activities use, so values written here are
        // what they see.
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // No first-run tours; premium keeps the ad stand-ins out of these tests.
        prefs.edit().putBoolean("is_first_run", false).putBoolean("is_updated", false)
                .putBoolean("units_walkthrough_required", false).putBoolean("premium_removeads_purchased", true)
                .putString("decimal_places", "3").commit();
    }

    /** The intent the categories page sends for a category. */
    static Intent converter(int category) {
        // The category is only an int extra. MainActivityTest shows that the Length card sends 1,
        // and CurrencyRatesTest opens 8.
        return new Intent(RuntimeEnvironment.getApplication(), ConverterActivity.class).putExtra("currentConversionCategory", category);
    }

    static ConverterActivity open(int category) {
        // setup() runs create, start, postCreate, resume and visible, so the views exist and their
        // click listeners are attached before anything is pressed.
        return Robolectric.buildActivity(ConverterActivity.class, converter(category)).setup().get();
    }

    static void press(ConverterActivity a, int... ids) {
        // Ids are clicked in order, so the list works as a key sequence. An id not in the layout
        // gives null and a NullPointerException.
        for (int id : ids) a.findViewById(id).performClick();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the unit picker from a card, types the query and taps the row with that long label. */
    static UnitListFragment pick(ConverterActivity a, int card, String query, String label) {
        a.findViewById(card).performClick();
        // The card click only schedules the sheet's fragment transaction. Idling the main looper
        // commits it, so findFragmentByTag can find the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        UnitListFragment sheet = (UnitListFragment) a.getSupportFragmentManager().findFragmentByTag("UnitsFullScreenFragment");
        // Setting the text runs the sheet's filter. Callers read visibleUnits right after this
        // without another idle.
        sheet.searchInput.setText(query);
        if (label != null) {
            RecyclerView list = sheet.unitRecyclerView;
            // A RecyclerView binds no rows until it is measured and laid out. This 1000 by 4000 px
            // box lets the rows the tests tap get view holders; a row outside it would give null
            // at the click.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 4000);
            // Every row whose long label matches is clicked. With no match nothing is clicked, and
            // the later label assertion fails.
            for (int i = 0; i < sheet.visibleUnits.size(); i++) {
                if (((Unit) sheet.visibleUnits.get(i)).getLongLabel().equals(label)) {
                    list.findViewHolderForAdapterPosition(i).itemView.performClick();
                }
            }
            // Runs what the row click posted before the caller reads the cards.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return sheet;
    }

    @Test
    public void metresToFeetOnTheKeypad() {
        ConverterActivity a = open(1);
        pick(a, R.id.unit_picker_card_up, "metre", "Metre");
        pick(a, R.id.unit_picker_card_down, "foo", "Foot");
        // key_10 then key_09 types 10, as the next assertions show. 10 m divided by 0.3048 is
        // 32.8084 ft, shown as 32.808 at three decimals.
        press(a, R.id.key_10, R.id.key_09);
        assertEquals("Metre", text(a, R.id.toSelectionLabelUp));
        assertEquals("Foot", text(a, R.id.toSelectionLabelDown));
        assertEquals("10", text(a, R.id.textViewUpperValue));
        assertEquals("32.808", text(a, R.id.textViewLowerValue));
        // The chosen units are remembered for the category.
        assertTrue(prefs.getString("1FromU", "").contains("\"unitId\":102"));
        // The keys are the category number plus FromU or ToU. Each holds JSON, and its unitId is
        // matched as text: 102 for the Metre and 107 for the Foot picked above.
        assertTrue(prefs.getString("1ToU", "").contains("\"unitId\":107"));
    }

    @Test
    public void swapExchangesTheUnits() {
        ConverterActivity a = open(1);
        pick(a, R.id.unit_picker_card_up, "metre", "Metre");
        pick(a, R.id.unit_picker_card_down, "foo", "Foot");
        // The swap keeps 10 in the upper field and moves Foot to the top. The lower value becomes
        // 10 × 0.3048 = 3.048 m.
        press(a, R.id.key_10, R.id.key_09, R.id.action_swap_up);
        assertEquals("Foot", text(a, R.id.toSelectionLabelUp));
        assertEquals("3.048", text(a, R.id.textViewLowerValue));
        // The saved From unit follows the swap, so the stored choice matches the screen.
        assertTrue(prefs.getString("1FromU", "").contains("\"unitId\":107"));
        press(a, R.id.action_copy_up);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy joins the upper value and long label, an equals sign, and the lower value and long
        // label.
        assertEquals("10 Foot = 3.048 Metre", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pickerFiltersByNameOrSymbol() {
        ConverterActivity a = open(1);
        // A null label only types the query and leaves the sheet open to be inspected.
        UnitListFragment sheet = pick(a, R.id.unit_picker_card_up, "ft", null);
        boolean foot = false;
        for (Object o : sheet.visibleUnits) {
            Unit u = (Unit) o;
            // The long and short labels are joined and lower-cased, and every shown unit must
            // contain the query.
            assertTrue((u.getLongLabel() + u.getShortLabel()).toLowerCase().contains("ft"));
            foot |= u.getLongLabel().equals("Foot");
        }
        assertTrue(foot);
        // A strict subset proves the filter removed units, not merely that Foot is present.
        assertTrue(sheet.visibleUnits.size() < sheet.unitItems.size());
        sheet.searchInput.setText("no such unit");
        // A query with no hits hides the list and shows the empty layout.
        assertEquals(View.VISIBLE, sheet.emptyLayout.getVisibility());
        assertEquals(View.GONE, sheet.unitRecyclerView.getVisibility());
    }

    @Test
    public void keypadRefusesWrongInput() {
        ConverterActivity a = open(1);
        // Sixteen presses of key_10 leave 15 digits, so the sixteenth is refused. replaceAll
        // strips any grouping separators before the comparison.
        for (int i = 0; i < 16; i++) press(a, R.id.key_10);
        assertEquals("111111111111111", text(a, R.id.textViewUpperValue).replaceAll("\\D", ""));
        // Going by the result, key_01 enters the point and a second point is dropped. So the keys
        // give 1.5 rather than 1..5.
        press(a, R.id.action_clr, R.id.key_10, R.id.key_01, R.id.key_01, R.id.key_14);
        assertEquals("1.5", text(a, R.id.textViewUpperValue));
        // Length has no negatives: the sign key changes nothing.
        press(a, R.id.key_02);
        assertEquals("1.5", text(a, R.id.textViewUpperValue));
        // Temperature in Celsius takes the sign.
        ConverterActivity t = open(4);
        press(t, R.id.key_14, R.id.key_02);
        // The expected sign is U+2212, the minus sign rather than an ASCII hyphen. It is placed in
        // front even though it was pressed after the digit.
        assertEquals("\u22125", text(t, R.id.textViewUpperValue));
    }

    @Test
    public void searchHitOpensTheConverter() {
        MainSearchActivity s = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        // The filter runs on setText, so visibility is checked with no looper idle.
        s.searchInput.setText("zzzz");
        assertEquals(View.VISIBLE, s.emptyStateView.getVisibility());
        assertEquals(View.GONE, s.resultsList.getVisibility());
        s.searchInput.setText("foot");
        // This is the same layout step as in pick, so the Foot row has a view holder to click.
        s.resultsList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        s.resultsList.layout(0, 0, 1000, 4000);
        int hit = -1;
        // hit keeps the last matching row. If none matches, it stays -1 and the click on the next
        // line fails.
        for (int i = 0; i < s.visibleItems.size(); i++) if (s.visibleItems.get(i).getLongLabel().equals("Foot")) hit = i;
        s.resultsList.findViewHolderForAdapterPosition(hit).itemView.performClick();
        // Robolectric only records the intent. The converter is then built from that same intent
        // to check what it carries.
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(ConverterActivity.class.getName(), next.getComponent().getClassName());
        ConverterActivity a = Robolectric.buildActivity(ConverterActivity.class, next).setup().get();
        assertEquals("Foot", text(a, R.id.toSelectionLabelUp));
        assertEquals("Length", a.getTitle().toString());
        // The quick-convert chips are units of the unit tables; a chip opens its category.
        com.google.android.material.chip.ChipGroup chips = s.findViewById(R.id.quickConvertChips);
        // The chips are checked by position, child 4 and child 9, so reordering them breaks this
        // test.
        assertEquals(12, chips.getChildCount());
        assertEquals(s.getString(R.string.unit_kilometre_per_hour), ((TextView) chips.getChildAt(4)).getText().toString());
        TextView celsius = (TextView) chips.getChildAt(9);
        // The expected text is the long label of unit 501 in category 4's unit map, so the chip
        // and the unit table share one label.
        assertEquals(app.util.ViewUtils.getUnitMapForCategory(s.getResources(), 4).get(501).getLongLabel(), celsius.getText().toString());
        celsius.performClick();
        Intent chip = shadowOf(s).getNextStartedActivity();
        assertEquals(4, chip.getIntExtra("currentConversionCategory", 0));
        // The chip passes the whole Unit as a parcelable extra alongside the category.
        assertEquals(501, ((Unit) chip.getParcelableExtra("searchedUnit")).getUnitId());
    }

    @Test
    public void savedUnitOrderIsWhatThePickerShows() {
        ConverterActivity a = open(1);
        UnitListFragment sheet = pick(a, R.id.unit_picker_card_up, "", null);
        sheet.walkthroughTarget.performClick();
        // walkthroughTarget starts the manage screen for a result. The test takes the recorded
        // intent instead of a real launch.
        Intent manage = shadowOf(a).getNextStartedActivityForResult().intent;
        ActivityController<ManageUnitsActivity> c = Robolectric.buildActivity(ManageUnitsActivity.class, manage).setup();
        ManageUnitsActivity m = c.get();
        RecyclerView list = m.findViewById(R.id.manage_units_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // What ItemTouchHelper calls when the first row is dragged below the second.
        new app.ui.UnitsTouchCallback(m.adapter, m).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        // The move marks the screen modified. m is passed to the callback as its second argument.
        assertTrue(m.getModified());
        m.findViewById(R.id.btn_save_manage_unit_dialog).performClick();
        // The saved flag's key is IsUnitPopulated followed by the category number.
        assertTrue(prefs.getBoolean("IsUnitPopulated1", false));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(m).getResultCode());
        UnitListFragment again = pick(open(1), R.id.unit_picker_card_up, "", null);
        // A new converter for category 1 lists 102 first and 101 second, which reverses the first
        // two rows dragged above.
        assertEquals(102, ((Unit) again.visibleUnits.get(0)).getUnitId());
        assertEquals(101, ((Unit) again.visibleUnits.get(1)).getUnitId());
    }
}
