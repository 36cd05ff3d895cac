package com.ralteza.unitconverter;

import app.callbacks.CallbackAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.ui.SettingsHandler;

import appcompat.AppCompatDelegate;

import j$.util.Objects;

import tasks.UpdateRunnable;

import preference.PreferenceFragment;
import preference.PreferenceHelper;
import preference.PreferenceUpdater;

import text.StringFormatter;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public SettingsHandler prefsHelper;

    /**
     * Builds the preference tree, rooted at the sub-screen keyed by str when one is given, then
     * syncs each entry with stored values. Throws while preferenceHelper is still null, which is
     * before super.onCreate has run.
     */
    @Override
    public final void onCreatePreferences(String str) {
        PreferenceHelper preferenceHelper = this.preferenceHelper;
        if (preferenceHelper != null) {
            PreferenceScreen screen = preferenceHelper.inflateScreen(requireContext());
            if (str != null) {
                Preference found = screen.findPreference(str);
                // A key that is missing or names a non-screen preference is rejected rather than
                // shown as an empty root.
                if (!(found instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(StringFormatter.concat("Preference object with key ", str, " is not a PreferenceScreen"));
                }
                screen = (PreferenceScreen) found;
            }
            PreferenceHelper preferenceHelper2 = this.preferenceHelper;
            PreferenceGroup current = preferenceHelper2.preferenceScreen;
            // Only a different screen is swapped in, and the old one is detached first so it stops
            // receiving updates.
            if (screen != current) {
                if (current != null) {
                    current.onDetached();
                }
                preferenceHelper2.preferenceScreen = screen;
                if (screen != null) {
                    this.havePrefs = true;
                    if (this.initDone) {
                        Handler handler = this.handler;
                        // Message 1 is posted only while none is queued, so several swaps before
                        // it runs cause a single rebind.
                        if (!handler.hasMessages(1)) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }
            if (this.preferenceHelper.getSharedPreferences() != null) {
                this.preferenceHelper.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            }
            this.prefsHelper = new SettingsHandler(requireActivity().getApplicationContext(), 1);
            Context context = requireActivity().getApplicationContext();
            // Restores the mode that the theme branch of onSharedPreferenceChanged saves under
            // default_night_mode. The current mode is the fallback when nothing is stored.
            AppCompatDelegate.setDefaultNightMode(context.getSharedPreferences(PreferenceHelper.getDefaultSharedPreferencesName(context), 0)
                    .getInt("default_night_mode", AppCompatDelegate.defaultNightMode));
            ListPreference listPreference = (ListPreference) findPreference("theme");
            if (listPreference != null) {
                // Entry labels depend on API 29, matching the API 29 split in the theme branch of
                // onSharedPreferenceChanged.
                if (Build.VERSION.SDK_INT >= 29) {
                    listPreference.setEntries(listPreference.mContext.getResources().getTextArray(2130903045));
                } else {
                    listPreference.setEntries(listPreference.mContext.getResources().getTextArray(2130903046));
                }
                listPreference.mEntryValues = listPreference.mContext.getResources().getTextArray(2130903047);
                // This index mapping must stay the inverse of the theme branch below: mode 1 is
                // index 0, mode 2 is index 1, and any other mode is index 2.
                int i = AppCompatDelegate.defaultNightMode;
                if (i == 1) {
                    listPreference.setValueIndex(0);
                } else if (i == 2) {
                    listPreference.setValueIndex(1);
                } else {
                    listPreference.setValueIndex(2);
                }
            }
            Preference versionPreference = findPreference("version");
            if (versionPreference != null) {
                // The summary is a fixed literal, not read from package info.
                versionPreference.setSummary("1.9.7");
            }
            Preference rateAppPreference = findPreference("rate_app");
            if (rateAppPreference != null) {
                rateAppPreference.mOnClickListener = new CallbackAdapter(22, this);
            }
            Preference upgradePreference = findPreference("pro_upgrade");
            if (upgradePreference != null) {
                Context applicationContext = requireActivity().getApplicationContext();
                // The title follows the stored purchase flag. It is reassigned, and notifyChanged
                // called, only when the text differs.
                if (!applicationContext.getSharedPreferences(PreferenceHelper.getDefaultSharedPreferencesName(applicationContext), 0)
                        .getBoolean("premium_removeads_purchased", false)) {
                    String string = requireResources().getString(2131953175);
                    if (!TextUtils.equals(string, upgradePreference.mTitle)) {
                        upgradePreference.mTitle = string;
                        upgradePreference.notifyChanged();
                    }
                } else {
                    String string2 = requireResources().getString(2131953167);
                    if (!TextUtils.equals(string2, upgradePreference.mTitle)) {
                        upgradePreference.mTitle = string2;
                        upgradePreference.notifyChanged();
                    }
                }
            }
            Preference dynamicColorPreference = findPreference("dynamic_color");
            if (dynamicColorPreference != null) {
                // Dynamic color is only offered from API 31 on
                boolean z = Build.VERSION.SDK_INT >= 31;
                // On a visibility change any pending sync runnable is removed before it is posted
                // again, so at most one is queued.
                if (dynamicColorPreference.mVisible != z) {
                    dynamicColorPreference.mVisible = z;
                    PreferenceUpdater preferenceUpdater = dynamicColorPreference.mListener;
                    if (preferenceUpdater != null) {
                        Handler handler2 = preferenceUpdater.handler;
                        UpdateRunnable runnable = preferenceUpdater.syncRunnable;
                        handler2.removeCallbacks(runnable);
                        handler2.post(runnable);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        throw new RuntimeException("This should be called after super.onCreate.");
    }

    @Override
    public final void onResume() {
        this.called = true;
        // Registered here and unregistered in onPause, so changes are pushed only while the screen
        // is in the foreground.
        if (preferenceHelper.getSharedPreferences() != null) {
            preferenceHelper.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onPause() {
        this.called = true;
        if (preferenceHelper.getSharedPreferences() != null) {
            preferenceHelper.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * Pushes changed settings into static fields of the converter, batch and calculator
     * activities. A null key is ignored.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (str != null) {
            switch (str) {
                case "decimal_places": {
                    // The stored value must be a decimal integer string, or Integer.parseInt
                    // throws NumberFormatException. A missing value gives 5 places.
                    String places = sharedPreferences.getString("decimal_places", "5");
                    Objects.requireNonNull(places);
                    ConverterActivity.decimalPlaces = Integer.parseInt(places);
                    String batchPlaces = sharedPreferences.getString("decimal_places", "5");
                    Objects.requireNonNull(batchPlaces);
                    BatchConverterActivity.decimalPlaces = Integer.parseInt(batchPlaces);
                    String calculatorPlaces = sharedPreferences.getString("decimal_places", "5");
                    Objects.requireNonNull(calculatorPlaces);
                    CalculatorActivity.decimalPlaces = Integer.parseInt(calculatorPlaces);
                    return;
                }
                case "theme": {
                    // A missing value gives 2, the system-following choice. Values outside 0..2
                    // leave the mode unchanged, but it is still saved below.
                    int parseInt = Integer.parseInt(sharedPreferences.getString(str, "2"));
                    if (parseInt == 0) {
                        AppCompatDelegate.setDefaultNightMode(1);
                    } else if (parseInt == 1) {
                        AppCompatDelegate.setDefaultNightMode(2);
                    } else if (parseInt == 2) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            AppCompatDelegate.setDefaultNightMode(-1);
                        } else {
                            AppCompatDelegate.setDefaultNightMode(3);
                        }
                    }
                    // Saved under the key that onCreatePreferences and WorldTimeActivity read to
                    // restore the mode.
                    this.prefsHelper.putInt2(AppCompatDelegate.defaultNightMode, "default_night_mode");
                    return;
                }
                case "haptic":
                    ConverterActivity.hapticEnabled = sharedPreferences.getBoolean("haptic", true);
                    BatchConverterActivity.hapticEnabled = sharedPreferences.getBoolean("haptic", true);
                    CalculatorActivity.hapticEnabled = sharedPreferences.getBoolean("haptic", true);
                    return;
                case "group_separator":
                    ConverterActivity.groupSeparatorEnabled = sharedPreferences.getBoolean("group_separator", true);
                    BatchConverterActivity.groupSeparatorEnabled = sharedPreferences.getBoolean("group_separator", true);
                    CalculatorActivity.groupSeparatorEnabled = sharedPreferences.getBoolean("group_separator", true);
                    return;
                default:
                    return;
            }
        }
    }
}
