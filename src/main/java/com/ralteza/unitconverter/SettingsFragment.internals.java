/*
 * Out of the build (excluded in pom.xml): library internals that were inlined into SettingsFragment,
 * kept here unchanged. SettingsFragment now calls the public androidx.preference methods they are the
 * bodies of: setPreferencesFromResource(R.xml.root_preferences, rootKey), Preference.setTitle,
 * Preference.setVisible, and super.onResume()/super.onPause() (the Fragment.mCalled writes).
 */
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
    // PreferenceFragmentCompat.setPreferencesFromResource(R.xml.root_preferences, str)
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
    // Preference.setTitle(CharSequence)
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
    // Preference.setVisible(boolean)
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
    // Fragment.onResume() / onPause()
    public final void onResume() {
        this.called = true;
    }
}
