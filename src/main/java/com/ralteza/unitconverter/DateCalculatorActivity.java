/*
 * Computes with two dates chosen through Material date pickers. onCreate registers a picker on
 * each of the from and to fields, plus a calculate button wired to a CalculateClickListener that
 * receives both fields. fromMillis and toMillis hold the selections as milliseconds, with 0
 * meaning none. The save and restore callbacks carry these values across recreation, and onCreate
 * turns them back into LocalDate values and formatted field text. For non-premium users, onCreate
 * also sets up ads and consent, and back presses first offer an interstitial through
 * showInterstitialIfReady.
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
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputEditText;

import com.google.android.ump.ConsentInformation;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.ActionClickListener;
import app.callbacks.CallbackAdapter;
import app.ui.ActivityConstantsHolder;
import app.ui.ActivityConstantsRunner;
import app.ui.CalculateClickListener;
import app.ui.DateDatePickerListener;
import app.ui.DatePickedListener;
import app.ui.InterstitialLoader;
import app.ui.SettingsHandler;

public class DateCalculatorActivity extends AppCompatActivity
{
    /**
     * Comparing the Long millis fields against this int unboxes them and compares the values
     * numerically, not the object references.
     */
    public static final int ZERO = 0;
    /**
     * getAndSet(true) flips this once, so the interstitial load starts at most once per activity
     * instance.
     */
    public final AtomicBoolean adRequested = new AtomicBoolean(false);
    public SettingsHandler adPrefs;
    public long adShownTime;
    public SettingsHandler consentHandler;
    public long firstOpenTime;
    /**
     * Not assigned anywhere in this class; showInterstitialIfReady does nothing while it is null.
     */
    public InterstitialAd interstitialAd;
    public boolean premium;
    public boolean adPending;
    /**
     * Picker selections in milliseconds, where 0 means no date chosen. They seed each picker's
     * initial selection in onCreate.
     */
    public Long fromMillis = 0L,toMillis = 0L;
    public LocalDate fromDate, toDate;
    /**
     * Reads year, month and day from the instant in UTC, the time base of the picker's
     * milliseconds, then copies those fields into a cleared local Calendar, so the result is the
     * UTC calendar day whatever the device zone. For example, 0 ms gives 1970-01-01 even where
     * local time is still 31 December 1969.
     */
    public static LocalDate toLocalDate(Long dateInMillis)
    {
        Calendar calendarUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendarUTC.setTimeInMillis(dateInMillis);
        Calendar calendarLocal = Calendar.getInstance();
        calendarLocal.clear();
        calendarLocal.set(calendarUTC.get(Calendar.YEAR),
                calendarUTC.get(Calendar.MONTH),
                calendarUTC.get(Calendar.DAY_OF_MONTH));
        return LocalDate.of(calendarLocal.get(Calendar.YEAR),
                /* Calendar API months are 0 indexed. */
                calendarLocal.get(Calendar.MONTH) + 1,
                calendarLocal.get(Calendar.DAY_OF_MONTH));
    }
	
	/**
	 * Shows the ad only when one is loaded, more than 300000 ms (5 minutes) have passed since
	 * first open, more than 60000 ms since the last ad, and the user is not premium. With a first
	 * open ten minutes ago and the last ad thirty seconds ago, it returns false. It stores now
	 * under ad_shown_at_time, but the adShownTime field keeps the value read in onCreate.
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
     // Back navigation proceeds only when no ad was shown.
     if(!showInterstitialIfReady())
         super.onBackPressed();
    }
	
    @Override
    public final void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_calculator);
        Toolbar toolbar = findViewById(2131362080);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ActionClickListener(ActionClickListener.DATE_BACK,this));
		
		// The preferences are read before the premium branch, because premium decides whether
		// consentHandler is set at all.
		adPrefs = new SettingsHandler(getApplicationContext(), 1);
        SettingsHandler.setDefaultValuesOnce(getApplicationContext());
        firstOpenTime = adPrefs.getLong("app_first_open_time");
		adShownTime = adPrefs.getLong("ad_shown_at_time");
        premium = ((SharedPreferences) adPrefs.getDelegate()).getBoolean("premium_removeads_purchased", false);
        // Ads and consent run only for non-premium users, so consentHandler stays null for premium users.
        // Anything that uses consentHandler must check premium first.
        if (!premium)
        {
            MobileAds.initialize(this, new ActivityConstantsRunner(4));
            consentHandler = SettingsHandler.getInstance(getApplicationContext());
            consentHandler.requestConsent(this, new CallbackAdapter(14, this));
            // The interstitial load starts only if consent already allows ad requests at this
            // point and no load was started before.
            if (((ConsentInformation) consentHandler.getDelegate()).canRequestAds() && !adRequested.getAndSet(true)) 
			{
                MobileAds.initialize(this, new InterstitialLoader(this, 4));
            }
        }
        // Applies the saved night mode, falling back to the current default when none is stored.
        AppCompatDelegate.setDefaultNightMode(((SharedPreferences) adPrefs.getDelegate()).getInt("default_night_mode", AppCompatDelegate.getDefaultNightMode()));

        TextInputEditText fromEditText = findViewById(R.id.fromEditText);
        TextInputEditText toEditText = findViewById(R.id.toEditText);
        if(savedInstanceState != null)
        {
            // Called directly so the millis are restored before the fields and pickers below are
            // built. The framework calls it again after onStart, which only rereads the same
            // values.
            onRestoreInstanceState(savedInstanceState);
            // 0 means no date was chosen, so that field stays empty.
            if (fromMillis != ZERO) {
                fromDate = toLocalDate(fromMillis);
                fromEditText.setText(fromDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
            }
            if (toMillis != ZERO) {
                toDate = toLocalDate(toMillis);
                toEditText.setText(toDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
            }
        }
        MaterialDatePicker.Builder<Long> builder;
        MaterialDatePicker<Long> picker;
        //fromEditText
        builder = MaterialDatePicker.Builder.datePicker();
        builder.setTitleText(R.string.tf_hint_nth_number);
        builder.setSelection(fromMillis != ZERO?fromMillis:MaterialDatePicker.todayInUtcMilliseconds());  //preselect the saved date, else today
        picker = builder.build();
        // Each picker is built once, so its initial selection reflects the millis present when
        // onCreate ran.
        fromEditText.setOnClickListener(new DateDatePickerListener(this, picker , 0));
        picker.addOnPositiveButtonClickListener(new DatePickedListener(this, fromEditText,0));

        //toEditText
        builder = MaterialDatePicker.Builder.datePicker();
        builder.setTitleText(R.string.tf_hint_nt_number);
        builder.setSelection(toMillis != ZERO?toMillis:MaterialDatePicker.todayInUtcMilliseconds());  //preselect the saved date, else today
        picker = builder.build();
        toEditText.setOnClickListener(new DateDatePickerListener(this, picker, 1));
        picker.addOnPositiveButtonClickListener(new DatePickedListener(this, toEditText,1));

        //calculate
        MaterialButton calculateButton = findViewById(R.id.calculateButton);
        // The last argument selects the listener's mode; DiscountCalculatorActivity passes 3 to
        // the same listener type.
        calculateButton.setOnClickListener(new CalculateClickListener(this, fromEditText, toEditText, 2));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.top_options, menu);
        // Premium hides the upgrade item. Otherwise the consent item shows only when privacy
        // options are required, which reads the consentHandler that onCreate set on the
        // non-premium path.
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
            SettingsHandler.showPrivacyOptionsForm(this, new ActivityConstantsHolder(4));
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getLong returns 0 for a missing key, which later reads as no date.
        fromMillis = savedInstanceState.getLong("FromDate");
        toMillis = savedInstanceState.getLong("ToDate");
    }
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // The millis are written before super so they are in the bundle together with the
        // framework's own state.
        outState.putLong("FromDate", fromMillis);
        outState.putLong("ToDate", toMillis);
        super.onSaveInstanceState(outState);
    }
	
}
