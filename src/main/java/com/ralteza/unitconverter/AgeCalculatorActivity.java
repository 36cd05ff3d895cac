/*
 * Screen that collects a start date and an end date through two Material date pickers and hands
 * both fields to a shared calculate listener. The dates are kept as UTC epoch milliseconds, with 0
 * meaning not picked, saved in the instance Bundle, and turned back into LocalDate values and
 * field text when the activity is recreated. onCreate also reads theme and ad settings from
 * preferences and, for non-premium users, starts ad and consent setup. showInterstitialAd gates
 * the ad on elapsed time, and a back press shows the ad instead of leaving when it is allowed.
 */
package com.ralteza.unitconverter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.ActionClickListener;
import app.callbacks.CallbackAdapter;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputEditText;

import com.google.android.ump.ConsentInformation;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.AgeDatePickerListener;
import app.ui.AgeDateSelectionListener;
import app.ui.CalculateClickListener;
import app.ui.ActivityConstantsHolder;
import app.ui.ActivityConstantsRunner;
import app.ui.InterstitialLoader;
import app.ui.SettingsHandler;

public class AgeCalculatorActivity extends AppCompatActivity {
    public static final int FLAG_NONE;
    /**
     * 0 means no date has been picked. The pickers then start at today.
     */
    public Long fromDateMillis = 0L;
    public Long toDateMillis = 0L;
    /**
     * UTC calendar dates derived from the millis fields when onCreate fills the text fields.
     */
    public LocalDate fromDate;
    public LocalDate toDate;

    /**
     * Null means no ad is available; showInterstitialAd checks for this before showing.
     */
    public InterstitialAd interstitialAd;
    public SettingsHandler prefs;
    /**
     * Read from preferences in onCreate as epoch milliseconds.
     */
    public long appFirstOpenTime;
    public long adShownAtTime;
    public boolean isPremium;
    public SettingsHandler consentHandler;
    public boolean adPending;
    /**
     * getAndSet lets only the first request through, so the loader starts at most once per
     * activity instance.
     */
    public final AtomicBoolean adRequested = new AtomicBoolean(false);

    static {
        FLAG_NONE = 0;
    }

    // the ad is not shown in the first five minutes after the first open, nor within a minute of the last one
    public final boolean showInterstitialAd() {
        long longCurrentTime = System.currentTimeMillis();
        if (interstitialAd != null && longCurrentTime - appFirstOpenTime > 300000L
                && longCurrentTime - adShownAtTime > 60000L && !isPremium) {
            interstitialAd.show(this);
            // The time is written to preferences, which onCreate of this screen and of the BMI
            // screen reads into adShownAtTime, so the one-minute gap holds across those screens.
            prefs.putLong("ad_shown_at_time", longCurrentTime);
            return true;
        }
        return false;
    }

    @Override
    public final void onBackPressed() {
        // When an ad is shown, the back press is used up and the screen stays open.
        if (!showInterstitialAd()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558428);
        final Toolbar toolbar = findViewById(2131362633);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ActionClickListener(ActionClickListener.AGE_BACK, this));
        final Context context = getApplicationContext();
        prefs = new SettingsHandler(context, 1);
        SettingsHandler.setDefaultValuesOnce(context);
        // A stored night mode is applied; without one, the current default mode is kept.
        AppCompatDelegate.setDefaultNightMode(((SharedPreferences) prefs.getDelegate()).getInt("default_night_mode",
                AppCompatDelegate.getDefaultNightMode()));
        appFirstOpenTime = prefs.getLong("app_first_open_time");
        adShownAtTime = prefs.getLong("ad_shown_at_time");
        isPremium = ((SharedPreferences) prefs.getDelegate()).getBoolean("premium_removeads_purchased", false);

        // Premium users skip all ad setup, and consentHandler stays null. The menu code reads it
        // only in the non-premium branch.
        if (!isPremium) {
            MobileAds.initialize(this, new ActivityConstantsRunner(0));
            consentHandler = SettingsHandler.getInstance(context);
            consentHandler.requestConsent(this, new CallbackAdapter(8, this));
            // The interstitial loader starts only when consent allows ads and it has not already
            // started in this activity.
            if (((ConsentInformation) consentHandler.getDelegate()).canRequestAds() && !adRequested.getAndSet(true)) {
                MobileAds.initialize(this, new InterstitialLoader(this, 0));
            }
        }
        final TextInputEditText fromEditText = findViewById(2131362183);
        final TextInputEditText toEditText = findViewById(2131362609);

        if (savedInstanceState == null) {
            // todayInUtcMilliseconds gives today's UTC midnight, so converting in the UTC zone
            // keeps the same calendar day; a local zone west of UTC would show the day before.
            toDateMillis = MaterialDatePicker.todayInUtcMilliseconds();
            toDate = Instant.ofEpochMilli(toDateMillis).atZone(ZoneId.of("UTC")).toLocalDate();
            toEditText.setText(toDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
        } else {
            // The framework calls onRestoreInstanceState only after onCreate, so it is called here
            // to fill the millis fields before they are used.
            onRestoreInstanceState(savedInstanceState);
            // A from date of 0 was never picked, so its field stays empty.
            if (fromDateMillis.longValue() != 0L) {
                fromDate = Instant.ofEpochMilli(fromDateMillis).atZone(ZoneId.of("UTC")).toLocalDate();
                fromEditText.setText(fromDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
            }
            // The to date has no 0 check because it is set to today on first creation and saved in
            // the Bundle after that.
            toDate = Instant.ofEpochMilli(toDateMillis.longValue()).atZone(ZoneId.of("UTC")).toLocalDate();
            toEditText.setText(toDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
        }
        MaterialDatePicker.Builder<Long> builderFromPicker = MaterialDatePicker.Builder.datePicker();
        builderFromPicker.setTitleText("Select date");
        // Only the from picker opens in text input mode; the to picker keeps the default mode.
        builderFromPicker.setInputMode(MaterialDatePicker.INPUT_MODE_TEXT);
        // Each picker opens at the stored date, or at today when the stored value is 0.
        builderFromPicker.setSelection(fromDateMillis.longValue() != 0L ? fromDateMillis.longValue() : MaterialDatePicker.todayInUtcMilliseconds());
        MaterialDatePicker<Long> fromPicker = builderFromPicker.build();
        // The 0 and 1 passed to the listener classes mark the from field's handlers and the to
        // field's handlers.
        fromEditText.setOnClickListener(new AgeDatePickerListener(this, fromPicker, 0));
        fromPicker.addOnPositiveButtonClickListener(new AgeDateSelectionListener(this, fromEditText, 0));

        MaterialDatePicker.Builder<Long> builderToPicker = MaterialDatePicker.Builder.datePicker();
        builderToPicker.setTitleText("Select date");
        builderToPicker.setSelection(toDateMillis.longValue() != 0L ? toDateMillis.longValue() : MaterialDatePicker.todayInUtcMilliseconds());
        MaterialDatePicker<Long> toPicker = builderToPicker.build();
        toEditText.setOnClickListener(new AgeDatePickerListener(this, toPicker, 1));
        toPicker.addOnPositiveButtonClickListener(new AgeDateSelectionListener(this, toEditText, 1));

        final MaterialButton calculateButton = findViewById(2131361944);
        calculateButton.setOnClickListener(new CalculateClickListener(this, fromEditText, toEditText, 0));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689478, menu);
        // Premium users lose the item that opens UpgradeActivity. Others see the privacy item only
        // when the consent handler reports that privacy options are required.
        if (isPremium) {
            menu.findItem(2131362665).setVisible(false);
        } else {
            menu.findItem(2131362435).setVisible(consentHandler.isPrivacyOptionsRequired());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The upgrade and settings items start an activity and return true, the privacy item shows
        // the consent form, and any other id goes to the superclass.
        final int id = item.getItemId();
        final boolean selected;
        final Class<?> activityClass;
        if (id == 2131362665) {
            selected = true;
            activityClass = UpgradeActivity.class;
        } else if (id == 2131362502) {
            selected = true;
            activityClass = SettingsActivity.class;
        } else {
            if (id != 2131362435) {
                return super.onOptionsItemSelected(item);
            }
            selected = true;
            SettingsHandler.showPrivacyOptionsForm(this, new ActivityConstantsHolder(0));
            return selected;
        }

        final Intent intent = new Intent(this, activityClass);
        startActivity(intent);
        return selected;
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getLong returns 0 for a missing key, which matches the not-picked value.
        fromDateMillis = savedInstanceState.getLong("FromDate");
        toDateMillis = savedInstanceState.getLong("ToDate");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putLong("FromDate", fromDateMillis);
        outState.putLong("ToDate", toDateMillis);
        super.onSaveInstanceState(outState);
    }
}
