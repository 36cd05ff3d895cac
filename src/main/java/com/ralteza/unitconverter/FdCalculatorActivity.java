/*
 * Runs the fixed-deposit calculator screen. onCreate applies the stored night mode and reads the
 * ad timestamps and the premium flag from preferences. For non-premium users it also initializes
 * mobile ads, requests consent and, if consent already allows ads, starts one interstitial load.
 * The input fields, the compounding-unit dropdown and the calculate button are handed to outside
 * listeners, each of which receives this activity. Every back press, from the toolbar or the
 * system, first goes through maybeShowInterstitialAd, and the screen only closes when no ad is
 * shown.
 */
package com.ralteza.unitconverter;

import app.callbacks.CallbackAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import com.google.android.ump.ConsentInformation;

import app.ui.FdCalculateClickListener;
import app.ui.InterstitialLoader;
import app.ui.PickerItemListener;
import app.ui.SettingsHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public class FdCalculatorActivity extends AppCompatActivity {
	public static final int DEFAULT_MODE = 0;
	/**
	 * Currently selected compounding unit code; it starts at 8902, the second of the four codes
	 * given to the dropdown's PickerItemListener.
	 */
	public int compoundingUnitId = 8902;
	public SettingsHandler consentHandler;
	public boolean isPremium;
	public InterstitialAd interstitialAd;
	public SettingsHandler prefs;
	/**
	 * Epoch milliseconds read once in onCreate; appFirstOpenTime holds back ads for 300000 ms
	 * (five minutes) after first launch, and adShownAtTime enforces a 60000 ms (one minute) gap
	 * between ads.
	 */
	public long appFirstOpenTime, adShownAtTime;
	public boolean adPending;
	/**
	 * Flipped by getAndSet(true) in onCreate, so at most one interstitial load is started per
	 * activity instance.
	 */
	public final AtomicBoolean adLoadRequested = new AtomicBoolean(false);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fd_calculator);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());

		// prefs must exist before the night-mode, timestamp and premium reads below, since all of
		// them go through it.
		prefs = new SettingsHandler(getApplicationContext(), 1);
		SettingsHandler.setDefaultValuesOnce(getApplicationContext());

		// Reads the raw SharedPreferences behind prefs; if no night mode is stored, the process's
		// current default is kept.
		int nightMode = ((SharedPreferences) prefs.getDelegate()).getInt("default_night_mode", AppCompatDelegate.getDefaultNightMode());
		AppCompatDelegate.setDefaultNightMode(nightMode);

		appFirstOpenTime = prefs.getLong("app_first_open_time");
		adShownAtTime = prefs.getLong("ad_shown_at_time");

		isPremium = ((SharedPreferences) prefs.getDelegate()).getBoolean("premium_removeads_purchased", false);

		// For premium users consentHandler is left null and no ad is ever loaded;
		// onCreateOptionsMenu branches on the same flag.
		if (!isPremium) {
			// This call has an empty completion callback; the interstitial load is started by the
			// second initialize below, through InterstitialLoader.
			MobileAds.initialize(this, initializationStatus -> {
			});

			consentHandler = SettingsHandler.getInstance(getApplicationContext());
			consentHandler.requestConsent(this, new CallbackAdapter(17, this));

			// Load ads only once and only when allowed
			if (((ConsentInformation) consentHandler.getDelegate()).canRequestAds() && !adLoadRequested.getAndSet(true)) {
				MobileAds.initialize(this, new InterstitialLoader(this, 7));
			}
		}

		TextInputEditText principal, depositedForInMonths, depositedForInYears, interestRate, depositedForInDays;
		principal = findViewById(R.id.tiedtPrincipal);
		depositedForInMonths = findViewById(R.id.tiedtTotalMonths);
		depositedForInYears = findViewById(R.id.tiedtTotalYears);
		interestRate = findViewById(R.id.tiedtInterestRate);
		depositedForInDays = findViewById(R.id.tiedtInterestYearly);

		AutoCompleteTextView unitDropdown = findViewById(R.id.autoCompleteTextView);
		String[] unitTypes = getResources().getStringArray(R.array.fd_units);
		// Four codes given to PickerItemListener together with the fd_units labels; the second
		// code equals the initial compoundingUnitId.
		Integer[] units = {8901, 8902, 8903, 8904};
		ArrayAdapter<String> adapterItem = new ArrayAdapter<>(this, R.layout.dropdown_menu_item, unitTypes);
		unitDropdown.setAdapter(adapterItem);

		unitDropdown.setOnItemClickListener(new PickerItemListener(this, units, 2));

		MaterialButton calculate = findViewById(R.id.btnCalculate);
		// The listener takes principal, rate, years, months and days; tiedtInterestYearly is the days field.
		calculate.setOnClickListener(new FdCalculateClickListener(
				this, principal, interestRate, depositedForInYears, depositedForInMonths, depositedForInDays));
	}

	/**
	 * Show ad for certain events
	 *
	 * @return Whether ad is shown or not
	 */
	public final boolean maybeShowInterstitialAd() {
		// Example: with first open at 0 and the last ad at 0, a press at 400000 ms passes both
		// gaps and shows the ad, while a press at 200000 ms fails the five-minute check and
		// returns false.
		long currentTime = System.currentTimeMillis();
		if (interstitialAd != null && currentTime - appFirstOpenTime > 300000L && currentTime - adShownAtTime > 60000L && !isPremium) {
			interstitialAd.show(this);
			// Persisting the show time lets the one-minute gap carry over to other screens that
			// read ad_shown_at_time when they are created.
			prefs.putLong("ad_shown_at_time", currentTime);
			return true;
		}
		return false;
	}

	@Override
	public final void onBackPressed() {
		// Show ad
		if (!maybeShowInterstitialAd()) {
			super.onBackPressed();
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options_menu, menu);

		if (isPremium) {
			MenuItem removeAdsMenu = menu.findItem(R.id.menu_upgrade);
			removeAdsMenu.setVisible(false);
		} else {
			MenuItem consentMenu = menu.findItem(R.id.menu_consent);
			// consentHandler is assigned only in the non-premium path of onCreate, which matches this
			// branch.
			consentMenu.setVisible(consentHandler.isPrivacyOptionsRequired());
		}

		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == R.id.menu_upgrade) {
			Intent intent = new Intent(FdCalculatorActivity.this, UpgradeActivity.class);
			startActivity(intent);
			return true;
		} else if (itemId == R.id.menu_settings) {
			Intent intent = new Intent(FdCalculatorActivity.this, SettingsActivity.class);
			startActivity(intent);
			return true;
		} else if (itemId == R.id.menu_consent) {
			// The form gets an empty completion callback, so nothing on this screen is updated
			// after it closes.
			SettingsHandler.showPrivacyOptionsForm(this, (activity) -> {
			});
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
