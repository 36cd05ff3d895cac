/*
 * Drives MainActivity's two bottom tabs, options menu and pro banner, checking each click only by
 * the intent Robolectric records as started, never by opening the target screen. start() idles the
 * main looper after setup, so posted fragment work has run before any visibility is asserted. Some
 * views are found by literal int ids instead of R ids.
 */
package com.ralteza.unitconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void tabsShowCategoriesAndTools() {
        MainActivity a = start();
        // At start, only the categories fragment is visible.
        assertTrue(a.mainFragment.isVisible());
        assertFalse(a.toolsFragment.isVisible());
        assertEquals(a.getString(R.string.category_length), ((TextView) a.findViewById(2131361987).findViewById(R.id.title)).getText().toString());
        a.findViewById(2131361987).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ConverterActivity.class.getName(), i.getComponent().getClassName());
        // The category travels as the int extra currentConversionCategory, which is 1 for this
        // card.
        assertEquals(1, i.getIntExtra("currentConversionCategory", 0));
        a.findViewById(2131362279).performClick();
        assertEquals(MainSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Selecting through the navigation view fires its listener, and the idle commits the
        // fragment switch.
        a.bottomNavigation.setSelectedItemId(R.id.bottom_tools);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.toolsFragment.isVisible());
        assertFalse(a.mainFragment.isVisible());
        a.findViewById(R.id.btn_bmi).performClick();
        assertEquals(BmiCalculatorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Switching to tools stores 2 under selected_tab in the default preferences.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(a).getInt("selected_tab", 0));
    }

    @Test
    public void menuShowsUpgradeAndOpensSettings() {
        MainActivity a = start();
        // This class writes no preferences, so the menu is checked in the state the app starts
        // with.
        assertTrue(shadowOf(a).getOptionsMenu().findItem(R.id.menu_upgrade).isVisible());
        shadowOf(a).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proBannerShowsUntilClosed() {
        MainActivity a = start();
        View banner = a.findViewById(2131362438);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(2131362040).performClick();
        // Closing hides the banner and stores false for pro_walkthrough_required. The assertion
        // reads it against a default of true, so the key must have been written.
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("pro_walkthrough_required", true));
    }
}
