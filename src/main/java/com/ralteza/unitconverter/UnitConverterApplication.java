/*
 * Sets up process-wide services once, when the application starts. It configures the purchases
 * library with errors-only logging, writes default settings, and applies dynamic colors to
 * activities behind a precondition built around the settings wrapper. It also holds two lazily
 * created values that DatabaseProvider builds with indexes 0 and 1, each only when first
 * requested.
 */
package com.ralteza.unitconverter;

import app.callbacks.CallbackAdapter;

import android.app.Application;

import com.google.android.material.color.DynamicColors;
import com.google.android.material.color.DynamicColorsOptions;
import com.revenuecat.purchases.LogLevel;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import app.ui.DatabaseProvider;
import app.ui.SettingsHandler;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class UnitConverterApplication extends Application {

    public final Lazy<Object> lazyPrimary = LazyKt.lazy(new DatabaseProvider(this, 0));
    public final Lazy<Object> lazySecondary = LazyKt.lazy(new DatabaseProvider(this, 1));

    @Override
    public final void onCreate() {
        super.onCreate();
        Purchases.Companion.setLogLevel(LogLevel.ERROR);
        Purchases.Companion.configure(new PurchasesConfiguration.Builder(this, "REVENUECAT_GOOGLE_API_KEY").build());
        SettingsHandler settingsHandler = new SettingsHandler(getApplicationContext(), 1);
        SettingsHandler.setDefaultValuesOnce(getApplicationContext());
        DynamicColors.applyToActivitiesIfAvailable(this, new DynamicColorsOptions.Builder().setPrecondition(new CallbackAdapter(23, settingsHandler)).build());
    }
}
