/*
 * Shows a list of world clocks plus a local clock and lets the user shift all of them to a chosen
 * moment. Clocks are kept in settings as JSON strings under ClocksList. onCreate reads them, or
 * restores the list, base time and edit flag from saved state, and hands them to
 * WorldClockAdapter. Every row is computed from the single instant baseDateTime: setBaseTime
 * replaces it and switches the adapter to stored values until showClockOptions(-2) turns this off.
 * Without premium the screen also sets up consent, ads and interstitials, and sends the user to
 * the upgrade screen instead of adding a third clock.
 */
package com.ralteza.unitconverter;

import app.callbacks.CallbackAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ralteza.unitconverter.model.ClockDataModel;


import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.ActivityConstantsHolder;
import app.ui.ActivityConstantsRunner;
import app.ui.CityPickerDialog;
import app.ui.InterstitialLoader;
import app.ui.SettingsHandler;
import app.ui.WorldClockAdapter;
import app.ui.WorldTimeClickListener;
import app.ui.WorldTimeFragment;

public class WorldTimeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from settings in onCreate; together with lastAdShownTime it gates showInterstitialAd.
     */
    public long firstOpenTime;
    public long lastAdShownTime;
    public SettingsHandler prefsHelper;
    public InterstitialAd interstitialAd;
    public boolean premiumPurchased;
    /**
     * Rows in adapter order, replaced by buildClockTimes results so that each item carries its
     * computed time.
     */
    public ArrayList clockList;
    public ClockDataModel mainClock;
    public ZonedDateTime baseDateTime;
    public boolean adRequested;
    public SettingsHandler consentHandler;
    public WorldClockAdapter clockAdapter;
    public RecyclerView clockRecyclerView;
    /**
     * True after setBaseTime; option sheets then start from the stored clock times instead of now.
     */
    public boolean timeEditedMode;
    /**
     * getAndSet lets only the first caller start the interstitial load.
     */
    public final AtomicBoolean adLoadStarted = new AtomicBoolean(false);

    // Shows an interstitial at most once a minute and not within five minutes of the first app start
    public final boolean showInterstitialAd() {
        long c = System.currentTimeMillis();
        boolean ad = false;
        InterstitialAd ad2 = this.interstitialAd;
        // Times are in milliseconds: 300000 is five minutes and 60000 one minute. For example,
        // with first open at 0 and the last ad at 400000, a call at 450000 passes the first test
        // but fails the second (50000 < 60000).
        if (ad2 != null && c - firstOpenTime > 300000 && c - lastAdShownTime > 60000 && !premiumPurchased) {
            ad2.show(this);
            // Stores the show time in settings for the next onCreate to read into lastAdShownTime.
            prefsHelper.putLong("ad_shown_at_time", c);
            ad = true;
        }
        // onBackPressed uses this result to skip the normal back action.
        return ad;

    }

    /**
     * Builds a new ClockDataModel for each clock, in the same order, holding baseDateTime
     * converted to that clock's zone. For example, a base of 12:00 UTC gives 21:00 for Asia/Tokyo.
     * ZoneId.of throws on an unknown zone string.
     */
    public final ArrayList buildClockTimes(ArrayList clocks) {
        ArrayList clockTimes = new ArrayList();
        Iterator it = clocks.iterator();
        while (it.hasNext()) {
            ClockDataModel clock = (ClockDataModel) it.next();
            clockTimes.add(new ClockDataModel(clock.getCityName(), clock.getCountry(), clock.getTimeZone(), clock.getTimeZoneName(),
                    baseDateTime.withZoneSameInstant(ZoneId.of(clock.getTimeZone())).toLocalDateTime()));
        }
        return clockTimes;
    }

    /**
     * Position -2 leaves edit mode and refreshes every row. Other negative positions open the time
     * sheet for the local clock, and non-negative ones open it for that list clock.
     */
    public final void showClockOptions(int position) {
        if (position == -2) {
            WorldClockAdapter adapter = clockAdapter;
            adapter.showStoredValues = false;
            // The extra one covers the local clock row.
            int count = adapter.items.size() + 1;
            adapter.notifyItemRangeChanged(0, count);
            timeEditedMode = false;
            return;
        }
        if (position < 0) {
            WorldTimeFragment frag = new WorldTimeFragment();
            Bundle args = new Bundle();
            // In edit mode the sheet starts from the shifted time, otherwise from the current
            // time.
            Serializable startTime = timeEditedMode ? mainClock.getDateTime() : LocalDateTime.now();
            args.putSerializable("DateTime", startTime);
            args.putBoolean("MainClock", true);
            args.putInt("Position", position);
            frag.setArguments(args);
            frag.show(getSupportFragmentManager(), "WorldTimeBottomSheetFragment");
            return;
        }

        ClockDataModel clock = (ClockDataModel) clockList.get(position);
        WorldTimeFragment frag = new WorldTimeFragment();
        Bundle args = new Bundle();
        Serializable startTime = timeEditedMode ? clock.getDateTime() : ZonedDateTime.now(ZoneId.of(clock.getTimeZone())).toLocalDateTime();
        args.putSerializable("DateTime", startTime);
        args.putString("City", clock.getCityName());
        ZonedDateTime zonedTime = ZonedDateTime.of(clock.getDateTime(), ZoneId.of(clock.getTimeZone()));
        // ZoneOffset prints UTC as "Z", which is replaced so the label reads GMT+00:00; other
        // offsets give labels such as GMT+05:30.
        String offset = !zonedTime.getOffset().toString().equals("Z") ? zonedTime.getOffset().toString() : "+00:00";
        args.putString("Offset", "GMT".concat(offset));
        args.putInt("Position", position);
        args.putString("Timezone", clock.getTimeZone());
        frag.setArguments(args);
        frag.show(getSupportFragmentManager(), "WorldTimeBottomSheetFragment");
    }

    /**
     * Takes the time picked in the sheet. A negative position reads it in the device zone,
     * otherwise in that clock's zone; for example, 09:00 for a UTC+2 clock sets the base to 07:00
     * UTC. Every row is then recomputed and edit mode turns on.
     */
    public final void setBaseTime(int position, LocalDateTime localDateTime) {
        if (position < 0) {
            baseDateTime = ZonedDateTime.of(localDateTime, ZoneId.systemDefault());
        } else {
            baseDateTime = ZonedDateTime.of(localDateTime, ZoneId.of(((ClockDataModel) clockList.get(position)).getTimeZone()));
        }
        ArrayList<ClockDataModel> clockTimes = buildClockTimes(clockList);
        LocalDateTime localTime = baseDateTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        ClockDataModel localClock = new ClockDataModel("Local Time", "", "", "", localTime);
        WorldClockAdapter adapter = clockAdapter;
        adapter.items = clockTimes;
        adapter.showStoredValues = true;
        adapter.secondary = localClock;
        int size = clockTimes.size();
        // The extra one covers the local clock row after the list rows.
        adapter.notifyItemRangeChanged(0, size + 1);
        clockList = clockTimes;
        mainClock = localClock;
        timeEditedMode = true;
    }

    /**
     * Each clock is stored as a JSON string under ClocksList, the key onCreate splits and parses.
     */
    public final void saveClockList(ArrayList clocks) {
        SettingsHandler settings = prefsHelper;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        ArrayList jsonList = new ArrayList();
        Iterator it = clocks.iterator();
        while (it.hasNext()) {
            ClockDataModel clock = (ClockDataModel) it.next();
            jsonList.add(gson.toJson(clock));
        }
        settings.putStringList("ClocksList", jsonList);
    }

    @Override
    public final void onBackPressed() {
        // When an ad is shown, this back press is consumed and the activity stays open.
        if (!showInterstitialAd()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_city) {
            // Free users with two or more clocks go to the upgrade screen instead of the city
            // picker.
            if (!premiumPurchased && !clockList.isEmpty() && clockList.size() >= 2) {
                startActivity(new Intent(this, UpgradeActivity.class));
            } else {
                new CityPickerDialog().show(getSupportFragmentManager(), "CitySelectionFragment");
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558445);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new WorldTimeClickListener(this, 1));
        prefsHelper = new SettingsHandler(getApplicationContext(), 1);
        SettingsHandler.setDefaultValuesOnce(getApplicationContext());
        // Applies the saved night mode before the views are set up.
        AppCompatDelegate.setDefaultNightMode(((SharedPreferences) prefsHelper.getDelegate()).getInt("default_night_mode", AppCompatDelegate.getDefaultNightMode()));
        firstOpenTime = prefsHelper.getLong("app_first_open_time");
        lastAdShownTime = prefsHelper.getLong("ad_shown_at_time");
        premiumPurchased = ((SharedPreferences) prefsHelper.getDelegate()).getBoolean("premium_removeads_purchased", false);
        // Ads, consent and interstitial loading are set up only without premium; otherwise
        // consentHandler stays null.
        if (!premiumPurchased) {
            MobileAds.initialize(this, new ActivityConstantsRunner(9));
            consentHandler = SettingsHandler.getInstance(getApplicationContext());
            consentHandler.requestConsent(this, new CallbackAdapter(25, this));
            // When consent already allows ads, the interstitial load starts at once.
            if (((ConsentInformation) consentHandler.getDelegate()).canRequestAds() && !adLoadStarted.getAndSet(true)) {
                MobileAds.initialize(this, new InterstitialLoader(this, 9));
            }
        }
        RecyclerView recyclerView = findViewById(R.id.clock_items);
        clockRecyclerView = recyclerView;
        recyclerView.setHasFixedSize(true);
        clockRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A fresh start loads clocks from settings and computes their times for now. A recreated
        // activity takes everything from saved state, keeping an edited base time.
        if (bundle == null) {
            baseDateTime = ZonedDateTime.now();
            timeEditedMode = false;
            SettingsHandler settings = prefsHelper;
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Stored clocks are JSON strings joined by a fixed separator
            ArrayList jsonList = new ArrayList(Arrays.asList(TextUtils.split(((SharedPreferences) settings.getDelegate()).getString("ClocksList", ""), SettingsHandler.SEPARATOR)));
            // An empty stored string splits into no entries, so only the local clock is shown.
            ArrayList clocks = new ArrayList();
            Iterator it = jsonList.iterator();
            while (it.hasNext()) {
                String json = (String) it.next();
                clocks.add(gson.fromJson(json, ClockDataModel.class));
            }
            clocks = buildClockTimes(clocks);
            mainClock = new ClockDataModel("Local Time", "", "", "", LocalDateTime.now());
            this.clockList = clocks;
        } else {
            baseDateTime = (ZonedDateTime) bundle.getSerializable("BaseDateTime");
            timeEditedMode = bundle.getBoolean("TimeEditedMode");
            clockList = bundle.getParcelableArrayList("ClockList");
            mainClock = (ClockDataModel) bundle.getParcelable("MainClock");
        }
        clockAdapter = new WorldClockAdapter(this, this.clockList, mainClock, timeEditedMode, this);
        clockRecyclerView.setAdapter(clockAdapter);
        ((ExtendedFloatingActionButton) findViewById(R.id.add_city)).setOnClickListener(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689478, menu);
        if (premiumPurchased) {
            menu.findItem(R.id.upgrade_pro).setVisible(false);
        } else {
            // consentHandler is set only without premium, so it is used only in this branch.
            menu.findItem(R.id.data_privacy_options_menu_item).setVisible(consentHandler.isPrivacyOptionsRequired());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.upgrade_pro) {
            startActivity(new Intent(this, UpgradeActivity.class));
            return true;
        }
        if (itemId == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (itemId == R.id.data_privacy_options_menu_item) {
            SettingsHandler.showPrivacyOptionsForm(this, new ActivityConstantsHolder(9));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public final void onResume() {
        // Redraws all rows each time the screen returns.
        clockAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saves the edit flag, local clock, list and base instant so that onCreate can rebuild the
        // same state, including an edited time, after recreation.
        bundle.putBoolean("TimeEditedMode", timeEditedMode);
        bundle.putParcelable("MainClock", mainClock);
        bundle.putParcelableArrayList("ClockList", clockList);
        bundle.putSerializable("BaseDateTime", baseDateTime);
        super.onSaveInstanceState(bundle);

    }
}
