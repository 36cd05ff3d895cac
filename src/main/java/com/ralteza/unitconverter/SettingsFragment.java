/*
 * Shows the app's preference screen and pushes each changed setting into static fields of the
 * converter, batch converter and calculator screens, or into the app-wide night mode.
 * onCreatePreferences inflates the tree, registers this fragment as a change listener and fills
 * the theme, version, rate, upgrade and dynamic-color entries from stored values. onResume and
 * onPause register and unregister that listener, so changes are handled only while the screen is
 * in front. onSharedPreferenceChanged maps each key to the matching runtime state. For the theme
 * key it also writes the resulting night mode under default_night_mode, which onCreatePreferences
 * reads back on the next open.
 */
package com.ralteza.unitconverter;

import app.callbacks.CallbackAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.ui.SettingsHandler;

import java.util.Objects;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreatePreferences, which must run before the theme case of
     * onSharedPreferenceChanged uses it to save the night mode.
     */
    public SettingsHandler prefsHelper;

    /**
     * Builds the preference tree, rooted at the sub-screen keyed by rootKey when one is given, then
     * syncs each entry with stored values. Throws while preferenceManager is still null, which is
     * before super.onCreate has run.
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager != null) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            if (preferenceManager.getSharedPreferences() != null) {
                preferenceManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            }
            this.prefsHelper = new SettingsHandler(requireActivity().getApplicationContext(), 1);
            // Restores the night mode saved by the theme case below; when nothing is stored, the
            // current default is kept.
            AppCompatDelegate.setDefaultNightMode(PreferenceManager.getDefaultSharedPreferences(requireActivity().getApplicationContext())
                    .getInt("default_night_mode", AppCompatDelegate.getDefaultNightMode()));
            ListPreference listPreference = findPreference("theme");
            if (listPreference != null) {
                // The entry labels differ by API level, but both sets share the entry values set
                // next.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    listPreference.setEntries(listPreference.getContext().getResources().getTextArray(2130903045));
                } else {
                    listPreference.setEntries(listPreference.getContext().getResources().getTextArray(2130903046));
                }
                listPreference.setEntryValues(listPreference.getContext().getResources().getTextArray(2130903047));
                // Selects the entry matching the active mode: NO maps to index 0, YES to 1, and
                // any other mode, such as follow-system or auto-battery, to 2. These are the same
                // indexes the theme case reads back. Because the listener is already registered,
                // setting the index can persist a changed value and run that case.
                int nightMode = AppCompatDelegate.getDefaultNightMode();
                if (nightMode == AppCompatDelegate.MODE_NIGHT_NO) {
                    listPreference.setValueIndex(0);
                } else if (nightMode == AppCompatDelegate.MODE_NIGHT_YES) {
                    listPreference.setValueIndex(1);
                } else {
                    listPreference.setValueIndex(2);
                }
            }
            Preference versionPreference = findPreference("version");
            if (versionPreference != null) {
                versionPreference.setSummary("1.9.7");
            }
            Preference rateAppPreference = findPreference("rate_app");
            if (rateAppPreference != null) {
                rateAppPreference.setOnPreferenceClickListener(new CallbackAdapter(22, this));
            }
            Preference upgradePreference = findPreference("pro_upgrade");
            if (upgradePreference != null) {
                Context applicationContext = requireActivity().getApplicationContext();
                // The title follows the stored purchase flag, which counts as not purchased when
                // the key is absent.
                if (!PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        .getBoolean("premium_removeads_purchased", false)) {
                    String string = getResources().getString(2131953175);
                    upgradePreference.setTitle(string);
                } else {
                    String string2 = getResources().getString(2131953167);
                    upgradePreference.setTitle(string2);
                }
            }
            Preference dynamicColorPreference = findPreference("dynamic_color");
            if (dynamicColorPreference != null) {
                // Dynamic color is only offered from API 31 on
                dynamicColorPreference.setVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S);
                return;
            }
            return;
        }
        throw new RuntimeException("This should be called after super.onCreate.");
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getPreferenceManager().getSharedPreferences() != null) {
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * Unregisters so that changes made elsewhere while this screen is paused do not update static
     * state through this fragment.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (getPreferenceManager().getSharedPreferences() != null) {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Null keys are ignored.
        if (key != null) {
            switch (key) {
                case "decimal_places": {
                    // The same stored string is parsed once for each of the three screens, with
                    // "5" as the default when unset; a non-numeric value makes parseInt throw.
                    String places = sharedPreferences.getString("decimal_places", "5");
                    Objects.requireNonNull(places);
                    ConverterActivity.decimalPlaces = Integer.parseInt(places);
                    String batchPlaces = sharedPreferences.getString("decimal_places", "5");
                    Objects.requireNonNull(batchPlaces);
                    BatchConverterActivity.decimalPlaces = Integer.parseInt(batchPlaces);
                    String calculatorPlaces = sharedPreferences.getString("decimal_places", "5");
                    Objects.requireNonNull(calculatorPlaces);
                    CalculatorActivity.Companion.setDecimalPlaces(Integer.parseInt(calculatorPlaces));
                    return;
                }
                case "theme": {
                    // Maps the list value to a night mode, for example "1" gives MODE_NIGHT_YES.
                    // "2" follows the system from API 29 on and the battery saver before that. Any
                    // other number leaves the mode unchanged, but it is still saved below.
                    int themeIndex = Integer.parseInt(sharedPreferences.getString(key, "2"));
                    if (themeIndex == 0) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    } else if (themeIndex == 1) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    } else if (themeIndex == 2) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                        }
                    }
                    // Persists the resulting mode so that onCreatePreferences restores it on the
                    // next open.
                    this.prefsHelper.putInt(AppCompatDelegate.getDefaultNightMode(), "default_night_mode");
                    return;
                }
                case "haptic":
                    // The haptic and group-separator flags default to true when unset and are
                    // copied into each screen's static field.
                    ConverterActivity.hapticEnabled = sharedPreferences.getBoolean("haptic", true);
                    BatchConverterActivity.hapticEnabled = sharedPreferences.getBoolean("haptic", true);
                    CalculatorActivity.Companion.setHapticEnabled(sharedPreferences.getBoolean("haptic", true));
                    return;
                case "group_separator":
                    ConverterActivity.groupSeparatorEnabled = sharedPreferences.getBoolean("group_separator", true);
                    BatchConverterActivity.groupSeparatorEnabled = sharedPreferences.getBoolean("group_separator", true);
                    CalculatorActivity.Companion.setGroupSeparatorEnabled(sharedPreferences.getBoolean("group_separator", true));
                    return;
                default:
                    return;
            }
        }
    }
}
