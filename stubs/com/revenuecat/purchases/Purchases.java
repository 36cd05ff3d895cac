/*
 * Plain stand-in for the billing service, the RevenueCat Purchases SDK (com.revenuecat.purchases),
 * which is not rebuilt here: only the members this app calls. It answers UNPAID: no entitlement is
 * active and a purchase never completes. Only a test's own call to Purchases.setActiveEntitlementsForTesting can change that.
 */
package com.revenuecat.purchases;

import android.os.Handler;
import android.os.Looper;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class Purchases {
    public static final Companion Companion = new Companion();
    private static Purchases sharedInstance;
    private static Set<String> activeEntitlements = new HashSet<>();
    private static Offerings offerings = new Offerings(null);

    private Purchases() {}

    public static Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("There is no singleton instance. Make sure you configure Purchases before trying to get the default instance.");
        }
        return sharedInstance;
    }

    /** Test hook only: the entitlements the stand-in reports active. No main code calls it. */
    public static void setActiveEntitlementsForTesting(String... ids) {
        activeEntitlements = new HashSet<>(Arrays.asList(ids));
    }

    /** Test hook only: the offerings getOfferings answers with (default: no current offering). */
    public static void setOfferingsForTesting(Offerings value) {
        offerings = value;
    }

    /**
     * Does nothing; the SDK syncs store purchases with its backend.
     */
    public void syncPurchases() {}

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        CustomerInfo info = new CustomerInfo(activeEntitlements);
        post(() -> callback.onReceived(info));
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        // Restores nothing from any store and only repeats getCustomerInfo, where the SDK restores
        // the store's purchases.
        getCustomerInfo(callback);
    }

    public void getOfferings(ReceiveOfferingsCallback callback) {
        Offerings value = offerings;
        post(() -> callback.onReceived(value));
    }

    /** No store here: the purchase never completes; the callback hears the user cancelled. */
    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        PurchasesError error = new PurchasesError(PurchasesErrorCode.PurchaseCancelledError);
        post(() -> callback.onError(error, true));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Kotlin's companion object, as Java callers see it (Purchases.Companion.configure(...)). */
    public static final class Companion {
        private Companion() {}

        /**
         * The configuration is ignored and each call replaces the instance; the SDK reads its API
         * key from it.
         */
        public Purchases configure(PurchasesConfiguration configuration) {
            sharedInstance = new Purchases();
            return sharedInstance;
        }

        public void setLogLevel(LogLevel level) {}
    }
}
