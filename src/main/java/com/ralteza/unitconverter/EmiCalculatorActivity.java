/*
 * Loan instalment screen: an EmiCalculateClickListener on the calculate button receives the price,
 * rate, years and months fields. onCreate first loads the preference values that gate ads. For
 * non-premium users it then requests consent and, when ads are already allowed, starts the
 * interstitial load once. showInterstitialIfReady uses those same stored timestamps, and back
 * presses call it before leaving. The options menu mirrors the other calculator screens, and this
 * screen passes 6 to the shared helpers.
 */
package com.ralteza.unitconverter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import com.google.android.ump.ConsentInformation;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.ActionClickListener;
import app.callbacks.CallbackAdapter;
import app.ui.ActivityConstantsHolder;
import app.ui.ActivityConstantsRunner;
import app.ui.EmiCalculateClickListener;
import app.ui.InterstitialLoader;
import app.ui.SettingsHandler;

public class EmiCalculatorActivity extends AppCompatActivity
{
    public static final int ZERO = 0;
    /**
     * getAndSet(true) makes the interstitial load start at most once per activity instance.
     */
    public final AtomicBoolean adRequested = new AtomicBoolean(false);
    public SettingsHandler adPrefs;
    /**
     * The last-ad time read in onCreate, used by the one-minute gap check.
     */
    public long adShownTime;
    public SettingsHandler consentHandler;
    /**
     * The first-open time read in onCreate; no ad shows within 5 minutes of it.
     */
    public long firstOpenTime;
    /**
     * Not assigned in this class; showInterstitialIfReady returns false while it is null.
     */
    public InterstitialAd interstitialAd;
    public boolean premium, adPending;
	
	/**
	 * Returns true only after showing an ad, once more than 300000 ms have passed since first open
	 * and more than 60000 ms since the last ad, for a non-premium user. For example, a first open
	 * 4 minutes ago gives false whatever the other values. On success the time is saved to
	 * preferences, not to the adShownTime field.
	 */
	public final boolean showInterstitialIfReady() 
	{
		long now = System.currentTimeMillis();
		if (   interstitialAd != null
			&& now - firstOpenTime > 300000L
			&& now - adShownTime > 60000L
			&& !premium			)
		{
			interstitialAd.show(this);
			adPrefs.putLong("ad_shown_at_time", now);
			return true;
		}
		return false;
		
	}
	@Override
    public final void onBackPressed() {
     // Back proceeds only when no ad took its place.
     if(!showInterstitialIfReady())
         super.onBackPressed();
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_calculator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ActionClickListener(ActionClickListener.EMI_BACK,this));
		adPrefs = new SettingsHandler(getApplicationContext(), 1);
        SettingsHandler.setDefaultValuesOnce(getApplicationContext());
		AppCompatDelegate.setDefaultNightMode(((SharedPreferences) adPrefs.getDelegate()).getInt("default_night_mode", AppCompatDelegate.getDefaultNightMode()));
		
		firstOpenTime = adPrefs.getLong("app_first_open_time");
		adShownTime = adPrefs.getLong("ad_shown_at_time");
        // premium must be read before the branch below, because it decides whether consentHandler
        // gets a value.
        premium = ((SharedPreferences) adPrefs.getDelegate()).getBoolean("premium_removeads_purchased", false);
		
		// consentHandler stays null for premium users, so code that uses consentHandler must check premium
		// first.
		if (!premium)
        {
            MobileAds.initialize(this, new ActivityConstantsRunner(6));
            consentHandler = SettingsHandler.getInstance(getApplicationContext());
            consentHandler.requestConsent(this, new CallbackAdapter(16, this));
            // The load starts only if ads can already be requested at this point and no earlier
            // load started in this instance.
            if (((ConsentInformation) consentHandler.getDelegate()).canRequestAds() && !adRequested.getAndSet(true)) 
			{
                MobileAds.initialize(this, new InterstitialLoader(this, 6));
            }
        }
        TextInputEditText priceEditText = findViewById(R.id.priceEditText);
        TextInputEditText ratesEditText = findViewById(R.id.ratesEditText);
        TextInputEditText yearsEditText = findViewById(R.id.yearsEditText);
        TextInputEditText monthsEditText = findViewById(R.id.monthsEditText);
        MaterialButton calculateButton = findViewById(R.id.calculateButton);
		
		// All four fields go to the listener, which reads them when the button is clicked.
		calculateButton.setOnClickListener(new EmiCalculateClickListener(this,priceEditText,ratesEditText, yearsEditText, monthsEditText));
	}

	@Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.top_options, menu);
        // Premium users never set consentHandler, so this branch must not reach it.
        if(premium)
            menu.findItem(R.id.update).setVisible(false);
        else
            menu.findItem(R.id.consent).setVisible(consentHandler.isPrivacyOptionsRequired());
        return super.onCreateOptionsMenu(menu);
    }

	@Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.update)
        {
            startActivity(new Intent(this, UpgradeActivity.class));
            return true;
        }
        else if(id == R.id.settings)
        {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        else if(id == R.id.consent)
        {
            // The 6 passed here matches the ActivityConstantsRunner(6) and
            // InterstitialLoader(this, 6) calls in onCreate.
            SettingsHandler.showPrivacyOptionsForm(this, new ActivityConstantsHolder(6));
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }
	
	
}
