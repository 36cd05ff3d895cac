/*
 * Runs the sales tax calculator screen, with the same setup as the fixed-deposit screen. onCreate
 * applies the stored night mode and reads the ad timestamps and the premium flag. For non-premium
 * users it then initializes ads, requests consent and starts one consent-gated interstitial load.
 * The tax-type radio group and the calculate button are handled by outside listeners that receive
 * this activity, and back presses first try maybeShowInterstitialAd.
 */
package com.ralteza.unitconverter;

import app.callbacks.CallbackAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import com.google.android.ump.ConsentInformation;

import app.ui.CalculateClickListener;
import app.ui.InterstitialLoader;
import app.ui.SettingsHandler;
import app.ui.TaxRateChangeListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class SalesTaxCalculatorActivity extends AppCompatActivity {
	public static final int DEFAULT_MODE = 0;
	/**
	 * Initial rate type; it is 1 until something changes it.
	 */
	public Integer selectedRateType = 1;
	public SettingsHandler consentHandler;
	public boolean isPremium;
	public InterstitialAd interstitialAd;
	public SettingsHandler prefs;
	public long appFirstOpenTime, adShownAtTime;
	public boolean adPending;
	/**
	 * Flipped on the first load request, so at most one interstitial load starts per activity
	 * instance.
	 */
	public final AtomicBoolean adLoadRequested = new AtomicBoolean(false);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_tax_calculator);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());

		prefs = new SettingsHandler(getApplicationContext(), 1);
		SettingsHandler.setDefaultValuesOnce(getApplicationContext());

		int nightMode = ((SharedPreferences) prefs.getDelegate()).getInt("default_night_mode", AppCompatDelegate.getDefaultNightMode());
		AppCompatDelegate.setDefaultNightMode(nightMode);

		appFirstOpenTime = prefs.getLong("app_first_open_time");
		adShownAtTime = prefs.getLong("ad_shown_at_time");

		isPremium = ((SharedPreferences) prefs.getDelegate()).getBoolean("premium_removeads_purchased", false);

		if (!isPremium) {
			MobileAds.initialize(this, initializationStatus -> {
			});

			consentHandler = SettingsHandler.getInstance(getApplicationContext());
			// Consent is requested on every create, but the load below checks canRequestAds
			// straight away, so it only runs if consent already allows ads at that moment.
			consentHandler.requestConsent(this, new CallbackAdapter(21, this));

			// Load ads only once and only when allowed
			if (((ConsentInformation) consentHandler.getDelegate()).canRequestAds() && !adLoadRequested.getAndSet(true)) {
				MobileAds.initialize(this, new InterstitialLoader(this, 8));
			}
		}

		TextInputEditText withoutTax, rate;
		withoutTax = findViewById(R.id.tiedtValueWithoutTax);
		rate = findViewById(R.id.tiedtValueRate);

		RadioGroup taxOption = findViewById(R.id.radioTaxTypes);
		taxOption.setOnCheckedChangeListener(new TaxRateChangeListener(this));

		MaterialButton calculate = findViewById(R.id.btnCalculate);
		// The listener receives the pre-tax amount field, the rate field and the value 4.
		calculate.setOnClickListener(new CalculateClickListener(this, withoutTax, rate, 4));
	}

	/**
	 * Show ad for certain events
	 *
	 * @return Whether ad is shown or not
	 */
	public final boolean maybeShowInterstitialAd() {
		long currentTime = System.currentTimeMillis();
		// An ad is shown only if one is loaded, more than 300000 ms (five minutes) have passed
		// since first open, more than 60000 ms (one minute) have passed since the last ad, and the
		// user is not premium.
		if (interstitialAd != null && currentTime - appFirstOpenTime > 300000L && currentTime - adShownAtTime > 60000L && !isPremium) {
			interstitialAd.show(this);
			// Writing ad_shown_at_time shares the cooldown with the other screens that read this
			// key.
			prefs.putLong("ad_shown_at_time", currentTime);
			return true;
		}
		return false;
	}

	@Override
	public final void onBackPressed() {
		// Show ad
		if (!maybeShowInterstitialAd()) {
			// The screen only closes when no ad was shown.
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
			// consentHandler exists only for non-premium users, which is exactly this branch.
			consentMenu.setVisible(consentHandler.isPrivacyOptionsRequired());
		}

		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == R.id.menu_upgrade) {
			Intent intent = new Intent(SalesTaxCalculatorActivity.this, UpgradeActivity.class);
			startActivity(intent);
			return true;
		} else if (itemId == R.id.menu_settings) {
			Intent intent = new Intent(SalesTaxCalculatorActivity.this, SettingsActivity.class);
			startActivity(intent);
			return true;
		} else if (itemId == R.id.menu_consent) {
			// The completion callback is empty, so the menu is not refreshed here after the form
			// closes.
			SettingsHandler.showPrivacyOptionsForm(this, (activity) -> {
			});
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
