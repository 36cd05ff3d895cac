/*
 * Drives the app's activities and settings screen under Robolectric through clicks, menu items and
 * preference changes, then checks toasts, dialogs, started intents and the default shared
 * preferences. Purchases and consent come from static testing setters on Purchases and
 * UserMessagingPlatform. Because those statics outlast a single test, reset() puts them and the
 * night mode back after each one. Work posted to the main looper runs only when the looper is
 * idled, so tests idle before reading results.
 */
package com.ralteza.unitconverter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;
import com.google.android.ump.UserMessagingPlatform;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PackageType;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.models.Price;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * The same default preferences file the app's keys are read from, so tests can see what the
     * activities wrote.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void reset() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Purchases.setActiveEntitlementsForTesting();
        Purchases.setOfferingsForTesting(new Offerings(null));
        UserMessagingPlatform.setPrivacyOptionsRequiredForTesting(false);
    }

    static void idle() {
        // Runs every task queued on the main looper, such as posted callbacks and dialog clicks,
        // before the test reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    UpgradeActivity upgradeFromMain() {
        // setup() takes the activity through create, start and resume, so its menu and views
        // exist.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(m).clickMenuItem(R.id.menu_upgrade);
        // The upgrade screen is built from the intent the menu click started rather than launched
        // on its own.
        UpgradeActivity u = Robolectric.buildActivity(UpgradeActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        idle();
        return u;
    }

    @Test
    public void buyPremiumThroughTheStandInStaysUnpaid() {
        UpgradeActivity u = upgradeFromMain();
        u.findViewById(R.id.remove_ads_button).performClick(); // no current offering
        idle();
        // With no current offering, the click shows this toast.
        assertEquals(u.getString(2131952989), ShadowToast.getTextOfLatestToast());
        Price price = new Price("$1.99");
        // A single lifetime package priced $1.99.
        Purchases.setOfferingsForTesting(new Offerings(new Offering(Arrays.asList(new Package(PackageType.LIFETIME, () -> price)))));
        // A new upgrade screen is needed because the first one read the offerings before they were
        // set.
        u = upgradeFromMain();
        assertEquals("$1.99", ((TextView) u.findViewById(R.id.removeadsprice)).getText().toString());
        u.findViewById(R.id.remove_ads_button).performClick();
        idle();
        assertEquals(u.getString(2131952987), ShadowToast.getTextOfLatestToast());
        // After the click, the premium flag stays false and the buy button stays visible.
        assertFalse(prefs.getBoolean("premium_removeads_purchased", false));
        assertEquals(View.VISIBLE, u.findViewById(R.id.remove_ads_button).getVisibility());
    }

    @Test
    public void premiumSetByTheTestShowsThanksAndHidesUpgrade() {
        // The entitlement is set before the screens are built, so each one reads it while
        // starting.
        Purchases.setActiveEntitlementsForTesting("Premium");
        UpgradeActivity u = upgradeFromMain();
        // The flag is written from the entitlement, not by a purchase in this test.
        assertTrue(prefs.getBoolean("premium_removeads_purchased", false));
        assertEquals(View.VISIBLE, u.findViewById(R.id.thanks_group).getVisibility());
        assertEquals(View.GONE, u.findViewById(R.id.remove_ads_button).getVisibility());
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(shadowOf(m).getOptionsMenu().findItem(R.id.menu_upgrade).isVisible());
        assertEquals(View.GONE, m.findViewById(2131362438).getVisibility());
        // No privacy options for a premium user: the menus declare the item hidden.
        m.findViewById(2131361987).performClick();
        // The click starts ConverterActivity, whose menu is then checked for the hidden
        // ads-settings item.
        ConverterActivity c = Robolectric.buildActivity(ConverterActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertFalse(shadowOf(c).getOptionsMenu().findItem(R.id.action_ads_settings).isVisible());
    }

    @Test
    public void privacyOptionsItemWhenTheConsentStandInRequiresIt() {
        // Set before any activity is built, so the screens read it while starting.
        UserMessagingPlatform.setPrivacyOptionsRequiredForTesting(true);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tools tab is selected and idled so that its fragment, with the BMI button, is
        // showing.
        m.bottomNavigation.setSelectedItemId(R.id.bottom_tools);
        idle();
        m.findViewById(R.id.btn_bmi).performClick();
        BmiCalculatorActivity b = Robolectric.buildActivity(BmiCalculatorActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(shadowOf(b).getOptionsMenu().findItem(2131362435).isVisible());
    }

    @Test
    public void restorePurchases() {
        UpgradeActivity u = upgradeFromMain();
        u.findViewById(R.id.restore_purchases_button).performClick(); // nothing to restore
        idle();
        // With no entitlement, the restore gives no toast at all.
        assertNull(ShadowToast.getLatestToast());
        Purchases.setActiveEntitlementsForTesting("Premium");
        u.findViewById(R.id.restore_purchases_button).performClick();
        idle();
        assertEquals(u.getString(2131953016), ShadowToast.getTextOfLatestToast());
        // Restoring an active entitlement also sets the premium flag.
        assertTrue(prefs.getBoolean("premium_removeads_purchased", false));
    }

    SettingsFragment settings() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets the settings fragment attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) s.getSupportFragmentManager().findFragmentById(R.id.settings_frame_layout);
    }

    @Test
    public void themeAndDecimalPlacesSettings() {
        SettingsFragment f = settings();
        ListPreference theme = f.findPreference("theme");
        theme.setValue("1");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, prefs.getInt("default_night_mode", 0));
        theme.setValue("7"); // outside the list: the mode stays
        // The mode is read back from AppCompatDelegate, showing that "7" left the earlier YES in
        // place.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        ((ListPreference) f.findPreference("decimal_places")).setValue("3");
        // decimalPlaces is a static on ConverterActivity, updated from the settings change.
        assertEquals(3, ConverterActivity.decimalPlaces);
    }

    @Test
    public void termsAndNoticesOpenFromSettings() {
        SettingsFragment f = settings();
        // Each entry starts an activity, which is built from that intent to check which asset its
        // WebView loaded.
        f.findPreference("terms_of_use").performClick();
        Intent i = shadowOf(f.requireActivity()).getNextStartedActivity();
        TermsOfUseActivity t = Robolectric.buildActivity(TermsOfUseActivity.class, i).setup().get();
        assertEquals("file:///android_asset/termsofuse.html", shadowOf((WebView) t.findViewById(R.id.tou_webview)).getLastLoadedUrl());
        f.findPreference("third_party_notices").performClick();
        i = shadowOf(f.requireActivity()).getNextStartedActivity();
        ThirdPartyNoticesActivity n = Robolectric.buildActivity(ThirdPartyNoticesActivity.class, i).setup().get();
        assertEquals("file:///android_asset/licenses.html", shadowOf((WebView) n.findViewById(R.id.notices_webview)).getLastLoadedUrl());
    }

    @Test
    public void rateDialogAfterTenRuns() {
        MainActivity early = Robolectric.buildActivity(MainActivity.class).setup().get();
        early.onBackPressed(); // first run: no prompt
        assertNull(ShadowDialog.getLatestDialog());
        // With 9 runs stored before launch, the next MainActivity shows the prompt on back press.
        prefs.edit().putInt("app_run_count", 9).commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The positive button turns the prompt off and opens the store; idling runs the posted
        // click.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("show_rate_app_dialog", true));
        assertEquals("com.android.vending", shadowOf(a).getNextStartedActivity().getPackage());
    }

    @Test
    public void rateEntryInSettingsTurnsThePromptOff() {
        SettingsFragment f = settings();
        // The settings entry turns the prompt off at once and starts a view intent.
        f.findPreference("rate_app").performClick();
        assertFalse(prefs.getBoolean("show_rate_app_dialog", true));
        assertEquals(Intent.ACTION_VIEW, shadowOf(f.requireActivity()).getNextStartedActivity().getAction());
    }
}
