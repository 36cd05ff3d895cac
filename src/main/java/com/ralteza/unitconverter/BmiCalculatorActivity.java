/*
 * Screen that takes a weight and a height, each with a unit picked from a dropdown, and hands both
 * fields to the shared calculate listener. The chosen units are kept as integer codes in
 * weightUnit and heightUnit; they default to the first dropdown entries and are saved across
 * recreation in the instance Bundle. Preferences, ad gating, consent setup and the options menu
 * work as in the age screen, but with their own constructor codes.
 */
package com.ralteza.unitconverter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.ActionClickListener;
import app.callbacks.CallbackAdapter;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import com.google.android.ump.ConsentInformation;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.CalculateClickListener;
import app.ui.ActivityConstantsHolder;
import app.ui.ActivityConstantsRunner;
import app.ui.InterstitialLoader;
import app.ui.PickerItemListener;
import app.ui.SettingsHandler;

public class BmiCalculatorActivity extends AppCompatActivity {
    public static final int FLAG_NONE;
    /**
     * Unit codes from the arrays in onCreate; set there or restored from the Bundle, and unboxed
     * when saved.
     */
    public Integer weightUnit;
    public Integer heightUnit;

    public InterstitialAd interstitialAd;
    public SettingsHandler prefs;
    public long appFirstOpenTime;
    public long adShownAtTime;
    public boolean isPremium;
    public SettingsHandler consentHandler;
    public boolean adPending;
    public final AtomicBoolean adRequested = new AtomicBoolean(false);

    static {
        FLAG_NONE = 0;
    }

    // the ad is not shown in the first five minutes after the first open, nor within a minute of the last one
    public final boolean showInterstitialAd() {
        long longCurrentTime = System.currentTimeMillis();
        // Example: first opened 600000 ms ago and last ad 30000 ms ago. The five-minute rule
        // passes but the one-minute rule fails, so the method returns false.
        if (interstitialAd != null && longCurrentTime - appFirstOpenTime > 300000L
                && longCurrentTime - adShownAtTime > 60000L && !isPremium) {
            interstitialAd.show(this);
            // Read back into adShownAtTime by onCreate of this screen and of the age screen.
            prefs.putLong("ad_shown_at_time", longCurrentTime);
            return true;
        }
        return false;
    }

    @Override
    public final void onBackPressed() {
        // A shown ad uses up the back press, so the screen stays open.
        if (!showInterstitialAd()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558430);
        final Toolbar toolbar = findViewById(2131361914);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ActionClickListener(ActionClickListener.BMI_BACK, this));
        final Context context = getApplicationContext();
        prefs = new SettingsHandler(context, 1);
        SettingsHandler.setDefaultValuesOnce(context);
        // A stored night mode is applied; otherwise the current default stays.
        AppCompatDelegate.setDefaultNightMode(((SharedPreferences) prefs.getDelegate()).getInt("default_night_mode", AppCompatDelegate.getDefaultNightMode()));
        appFirstOpenTime = prefs.getLong("app_first_open_time");
        adShownAtTime = prefs.getLong("ad_shown_at_time");
        isPremium = ((SharedPreferences) prefs.getDelegate()).getBoolean("premium_removeads_purchased", false);

        // Premium users skip all ad setup, and consentHandler stays null. The menu code reads it
        // only in the non-premium branch.
        if (!isPremium) {
            MobileAds.initialize(this, new ActivityConstantsRunner(3));
            consentHandler = SettingsHandler.getInstance(context);
            consentHandler.requestConsent(this, new CallbackAdapter(11, this));
            // The loader starts only when consent allows ads and adRequested was still false.
            if (((ConsentInformation) consentHandler.getDelegate()).canRequestAds() && !adRequested.getAndSet(true)) {
                MobileAds.initialize(this, new InterstitialLoader(this, 3));
            }
        }
        final TextInputEditText weightEditText = findViewById(2131362693);
        final TextInputEditText heightEditText = findViewById(2131362209);
        final AutoCompleteTextView weightDropdown = findViewById(2131362695);
        final AutoCompleteTextView heightDropdown = findViewById(2131362211);

        Resources resources = getResources();
        // unit codes matching the entries of each dropdown
        Integer weightUnits[] = new Integer[] {301, 306};
        Integer heightUnits[] = new Integer[] {103, 108};

        if (savedInstanceState == null) {
            // A fresh start uses the first entry of each array: 301 for weight and 103 for height.
            weightUnit = 301;
            heightUnit = 103;
        } else {
            // onRestoreInstanceState normally runs after onCreate, so it is called here to set the
            // units before the listeners are built.
            onRestoreInstanceState(savedInstanceState);
        }
        String[] weightItems = resources.getStringArray(2130903048);
        weightDropdown.setAdapter(new ArrayAdapter<String>(this, 2131558475, weightItems));
        // The listener receives the code array in the same order as the dropdown entries; 0 marks
        // the weight dropdown and 1 the height dropdown.
        weightDropdown.setOnItemClickListener(new PickerItemListener(this, weightUnits, 0));

        String[] heightItems = resources.getStringArray(2130903042);
        heightDropdown.setAdapter(new ArrayAdapter<String>(this, 2131558475, heightItems));
        heightDropdown.setOnItemClickListener(new PickerItemListener(this, heightUnits, 1));

        MaterialButton calculateButton = findViewById(2131361944);
        calculateButton.setOnClickListener(new CalculateClickListener(this, weightEditText, heightEditText, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689478, menu);
        // Premium hides the item that opens UpgradeActivity. Otherwise the privacy item shows only
        // when the consent handler requires privacy options, and onCreate sets consentHandler in
        // that case.
        if (isPremium) {
            menu.findItem(2131362665).setVisible(false);
        } else {
            menu.findItem(2131362435).setVisible(consentHandler.isPrivacyOptionsRequired());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        final Class activityClass;
        final boolean selected;
        // Upgrade and settings start their activity and report the item as handled, the privacy
        // item opens the consent form, and other ids go to the superclass.
        if (itemId == 2131362665) {
            activityClass = UpgradeActivity.class;
            selected = true;
        } else if (itemId == 2131362502) {
            activityClass = SettingsActivity.class;
            selected = true;
        } else {
            if (itemId != 2131362435)
                return super.onOptionsItemSelected(item);

            selected = true;
            SettingsHandler.showPrivacyOptionsForm(this, new ActivityConstantsHolder(3));
            return selected;
        }
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
        return selected;
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt gives 0 for a missing key, which is not one of the unit codes used in
        // onCreate.
        weightUnit = savedInstanceState.getInt("WeightUnit");
        heightUnit = savedInstanceState.getInt("HeightUnit");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Unboxing here needs both units set, which onCreate does on both paths.
        outState.putInt("WeightUnit", weightUnit);
        outState.putInt("HeightUnit", heightUnit);
        super.onSaveInstanceState(outState);
    }
}
