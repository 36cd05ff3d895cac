/*
 * Plain stand-in for the billing service, the RevenueCat Purchases SDK (com.revenuecat.purchases),
 * which is not rebuilt here: only the members this app calls. It answers UNPAID: no entitlement is
 * active and a purchase never completes. Only a test's own call to Purchases.setActiveEntitlementsForTesting can change that.
 */
package com.revenuecat.purchases;

import android.app.Activity;

public final class PurchaseParams {
    public final Activity activity;
    public final Package packageToPurchase;

    PurchaseParams(Builder builder) {
        this.activity = builder.activity;
        this.packageToPurchase = builder.packageToPurchase;
    }

    public static class Builder {
        final Activity activity;
        final Package packageToPurchase;

        public Builder(Activity activity, Package packageToPurchase) {
            this.activity = activity;
            this.packageToPurchase = packageToPurchase;
        }

        public PurchaseParams build() {
            return new PurchaseParams(this);
        }
    }
}
