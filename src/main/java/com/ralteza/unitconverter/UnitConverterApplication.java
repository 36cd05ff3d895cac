package com.ralteza.unitconverter;

import app.callbacks.CallbackAdapter;

import android.app.Application;

import com.revenuecat.purchases.LogLevel;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import app.ui.DatabaseProvider;
import app.ui.SettingsHandler;

import lazy.LazyFactory;
import lazy.LazyValue;

import lifecycle.ActivityLifecycleTracker;
import lifecycle.CallbackHolder;
import lifecycle.LifecycleConstants;

public final class UnitConverterApplication extends Application {

    public final LazyValue lazyPrimary = LazyFactory.lazy(new DatabaseProvider(this, 0));
    public final LazyValue lazySecondary = LazyFactory.lazy(new DatabaseProvider(this, 1));

    /**
     * Configures the purchases SDK once per process, before any activity runs, because the
     * activities later call Purchases.getSharedInstance().
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        Purchases.Companion.setLogLevel(LogLevel.ERROR);
        Purchases.Companion.configure(new PurchasesConfiguration.Builder(this, "REVENUECAT_GOOGLE_API_KEY").build());
        SettingsHandler settingsHandler = new SettingsHandler(getApplicationContext(), 1);
        SettingsHandler.setDefaultValuesOnce(getApplicationContext());
        CallbackHolder holder = new CallbackHolder();
        holder.callback = new CallbackAdapter(23, settingsHandler);
        CallbackHolder holder2 = new CallbackHolder();
        holder2.callback = holder.callback;
        int[] states = LifecycleConstants.states;
        // Registered once at process start, so the lifecycle of every activity reaches the
        // tracker.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(holder2));
    }
}
