/*
 * Out of the build (excluded in pom.xml): library internals that were inlined into UnitConverterApplication,
 * kept here unchanged. The Application now calls kotlin.LazyKt.lazy for the lazies and
 * DynamicColors.applyToActivitiesIfAvailable(this, new DynamicColorsOptions.Builder().setPrecondition(...).build()).
 */
package com.ralteza.unitconverter;
import lazy.LazyFactory;
import lazy.LazyValue;

import lifecycle.ActivityLifecycleTracker;
import lifecycle.CallbackHolder;
import lifecycle.LifecycleConstants;

public final class UnitConverterApplication extends Application {

    /**
     * Both lazies wrap a DatabaseProvider bound to this application; they differ only in the
     * index, 0 or 1.
     */
    public final LazyValue lazyPrimary = LazyFactory.lazy(new DatabaseProvider(this, 0));
    public final LazyValue lazySecondary = LazyFactory.lazy(new DatabaseProvider(this, 1));

    public final void onCreate() {
        CallbackHolder holder = new CallbackHolder();
        holder.callback = new CallbackAdapter(23, settingsHandler);
        CallbackHolder holder2 = new CallbackHolder();
        // holder2 takes the same adapter object as holder, so the tracker's callback is the one
        // built with 23 and settingsHandler.
        holder2.callback = holder.callback;
        int[] states = LifecycleConstants.states;
        // Because it is registered on the application, the tracker is called for the lifecycle of
        // every activity in the process.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(holder2));
    }
}
