/*
 * Drives the world clock screen under Robolectric, reaching it the way a user does: the main
 * activity's tools tab, then its time button, whose recorded intent starts the world clock
 * activity. Each test pins the device to India's zone and a 24-hour clock, so offsets and times
 * have fixed text. Helpers force a layout pass on lists so row views exist, and drain the main
 * looper after each click so posted work runs. They also seed or read the saved city list in
 * default shared preferences. The tests cover adding cities and restoring them after a restart,
 * searches with no result, the limit without premium, picking a time and date, and removing a
 * city.
 */
package com.ralteza.unitconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.timepicker.MaterialTimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WorldClockTest {
    @Before
    public void fixDevice() {
        // Device zone India (UTC+5:30, no DST), 24-hour clock: offsets and times are known.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // With "24", times read as "21:00" instead of a 12-hour form, which the assertions in
        // chosenTimeShownInEveryClock match.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    /**
     * Posted main-thread work, such as fragment transactions and the stubs' posted callbacks, runs
     * only when this drains the main looper.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    // The world clock as the user opens it: tools tab, then its button.
    private static ActivityController<WorldTimeActivity> open() {
        // setup() takes the activity through create, start and resume, so its views exist.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.bottomNavigation.setSelectedItemId(R.id.bottom_tools);
        // Selecting the tab swaps in its content by a fragment transaction, so the looper must be
        // drained before btn_time can be found.
        idle();
        m.findViewById(R.id.btn_time).performClick();
        // Robolectric does not start the activity; the click only records the intent, which is
        // taken here and used to build the world clock activity, also taken to resumed.
        return Robolectric.buildActivity(WorldTimeActivity.class, shadowOf(m).getNextStartedActivity()).setup();
    }

    /**
     * Forces a measure and layout at a fixed 1080 by 1920 pixels so the list binds its rows;
     * findViewHolderForAdapterPosition gives null for a row that is not laid out.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Lays the list out again on each call, so changes made since the last read are bound; a row
     * that is not bound gives null and this throws a NullPointerException.
     */
    private static String rowText(WorldTimeActivity a, int row, int id) {
        return ((TextView) laidOut(a.getWindow().getDecorView(), R.id.clock_items).findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Opens the city search dialog and types the query; the list in the returned dialog is not yet
     * laid out.
     */
    private static DialogFragment picker(WorldTimeActivity a, String query) {
        a.findViewById(R.id.add_city).performClick();
        // The dialog is shown by a fragment transaction, so it can be found by its tag only after
        // the looper is drained.
        idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CitySelectionFragment");
        ((TextView) dialog.requireView().findViewById(R.id.input_query)).setText(query);
        return dialog;
    }

    @Test
    public void addTokyoSurvivesRestart() {
        ActivityController<WorldTimeActivity> c = open();
        DialogFragment dialog = picker(c.get(), "Tokyo");
        // Clicking the first search result adds that city; the looper is then drained before the
        // clock list is read.
        laidOut(dialog.requireView(), R.id.searchList).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("Tokyo", rowText(c.get(), 1, 2131362029));
        // Tokyo is UTC+9 and the device UTC+5:30, so Tokyo is 3 hours 30 minutes ahead; only the
        // end of the text is checked.
        assertTrue(rowText(c.get(), 1, 2131362070).endsWith("3 hrs 30 mins ahead"));
        // A second city: the store joins the two, and the restart splits them apart again.
        laidOut(picker(c.get(), "Dubai").requireView(), R.id.searchList).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("Dubai", rowText(c.get(), 2, 2131362029));
        // Destroying the activity and opening a fresh pair means the cities can only come back
        // from storage.
        c.pause().stop().destroy();
        WorldTimeActivity again = open().get();
        assertEquals("Tokyo", rowText(again, 1, 2131362029));
        assertEquals("Dubai", rowText(again, 2, 2131362029));
        // Three rows: Tokyo, Dubai and row 0, which is neither city.
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.clock_items)).getAdapter().getItemCount());
    }

    @Test
    public void wrongSearchesAndThirdCity() {
        WorldTimeActivity a = open().get();
        View root = picker(a, "Atlantis").requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.noResultView).getVisibility());
        ((TextView) root.findViewById(R.id.input_query)).setText("");
        // Clearing the query brings back the prompt and hides the result list.
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_enter_search).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.searchList).getVisibility());
        // Without premium, a third city opens the upgrade screen instead of the picker.
        a = withClocks("Asia/Tokyo", "Asia/Dubai");
        a.findViewById(R.id.add_city).performClick();
        // The intent is read right after the click, with no idle.
        assertEquals(UpgradeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Seeds the saved list before opening the screen. Each zone becomes a JSON object whose city
     * name is the zone with its first five characters dropped ("Asia/Tokyo" gives "Tokyo"), with
     * an empty country and zone name. Every object after the first is preceded by the separator
     * that the stored list is split on.
     */
    private static WorldTimeActivity withClocks(String... zones) {
        StringBuilder stored = new StringBuilder();
        for (String zone : zones) {
            stored.append(stored.length() > 0 ? "\u201a\u2017\u201a" : "").append("{\"cityName\":\"").append(zone.substring(5)).append("\",\"country\":\"\",\"timeZone\":\"").append(zone).append("\",\"timeZoneName\":\"\"}");
        }
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the value is in place before open() creates the activity
        // that reads it; it overwrites any list left from earlier in the same test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ClocksList", stored.toString()).commit();
        return open().get();
    }

    /**
     * Tapping a clock row opens its bottom sheet; the sheet's view is returned once the looper has
     * run the transaction that shows it.
     */
    private static View openSheet(WorldTimeActivity a, int row) {
        laidOut(a.getWindow().getDecorView(), R.id.clock_items).findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("WorldTimeBottomSheetFragment")).requireView();
    }

    // The pickers are shown by the sheet, in the activity's or the sheet's fragment manager.
    private static Object find(WorldTimeActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Child fragments are checked before the fragment itself, so a picker shown by the
            // sheet is found; null comes back when nothing matches.
            for (Fragment g : f.getChildFragmentManager().getFragments()) if (type.isInstance(g)) return g;
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    @Test
    public void chosenTimeShownInEveryClock() {
        WorldTimeActivity a = withClocks("Asia/Tokyo", "Asia/Dubai");
        // Row 1 is Tokyo, so the time picked below is 21:00 in Tokyo.
        openSheet(a, 1).findViewById(R.id.input_time).performClick();
        idle();
        MaterialTimePicker time = (MaterialTimePicker) find(a, MaterialTimePicker.class);
        time.setHour(21);
        time.setMinute(0);
        time.requireDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        idle();
        // Then the first day of the month shown in the date picker.
        View sheet = a.getSupportFragmentManager().findFragmentByTag("WorldTimeBottomSheetFragment").requireView();
        sheet.findViewById(R.id.input_date).performClick();
        idle();
        MaterialDatePicker<?> date = (MaterialDatePicker<?>) find(a, MaterialDatePicker.class);
        GridView days = date.requireDialog().findViewById(com.google.android.material.R.id.month_grid);
        int first = 0;
        while (days.getAdapter().getItem(first) == null) first++;
        days.performItemClick(null, first, 0);
        date.requireDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        idle();
        // Grid items are epoch milliseconds at UTC midnight, so reading them in UTC gives the
        // picked day whatever the device zone.
        LocalDate day = Instant.ofEpochMilli((Long) days.getAdapter().getItem(first)).atZone(ZoneOffset.UTC).toLocalDate();
        assertEquals(day.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)), rowText(a, 1, 2131362070));
        // 21:00 in Tokyo (UTC+9) is 12:00 UTC, which is 16:00 in Dubai (UTC+4) and 17:30 on the
        // device (UTC+5:30); row 0 shows that device time as its title.
        assertEquals("21:00", rowText(a, 1, 2131362602));
        assertEquals("16:00", rowText(a, 2, 2131362602));
        assertEquals("17:30", rowText(a, 0, R.id.title));
        a.findViewById(R.id.morebtn).performClick();
        idle();
        // The list is laid out again after the click, so the row read here reflects the change.
        assertEquals(View.VISIBLE, laidOut(a.getWindow().getDecorView(), R.id.clock_items).findViewHolderForAdapterPosition(1).itemView.findViewById(2131362601).getVisibility());
    }

    @Test
    public void removeCity() {
        WorldTimeActivity a = withClocks("Asia/Tokyo", "Asia/Dubai");
        // Removing from row 1's sheet drops Tokyo, and Dubai moves up from row 2 to row 1.
        openSheet(a, 1).findViewById(R.id.card_remove_clock).performClick();
        idle();
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.clock_items)).getAdapter().getItemCount());
        assertEquals("Dubai", rowText(a, 1, 2131362029));
        // The saved list must change too, or the removed city would return after a restart.
        String stored = PreferenceManager.getDefaultSharedPreferences(a).getString("ClocksList", "");
        assertFalse(stored.contains("Tokyo"));
        assertTrue(stored.contains("Asia/Dubai"));
    }
}
