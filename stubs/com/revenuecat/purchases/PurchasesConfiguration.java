/*
 * Plain stand-in for the billing service, the RevenueCat Purchases SDK (com.revenuecat.purchases),
 * which is not rebuilt here: only the members this app calls. It answers UNPAID: no entitlement is
 * active and a purchase never completes. Only a test's own call to Purchases.setActiveEntitlementsForTesting can change that.
 */
package com.revenuecat.purchases;

import android.content.Context;

public class PurchasesConfiguration {
    public final Context context;
    public final String apiKey;

    PurchasesConfiguration(Builder builder) {
        this.context = builder.context;
        this.apiKey = builder.apiKey;
    }

    public static class Builder {
        final Context context;
        final String apiKey;

        public Builder(Context context, String apiKey) {
            this.context = context;
            this.apiKey = apiKey;
        }

        public PurchasesConfiguration build() {
            return new PurchasesConfiguration(this);
        }
    }
}
