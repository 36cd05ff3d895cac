/*
 * Plain stand-in for the billing service, the RevenueCat Purchases SDK (com.revenuecat.purchases),
 * which is not rebuilt here: only the members this app calls. It answers UNPAID: no entitlement is
 * active and a purchase never completes. Only a test's own call to Purchases.setActiveEntitlementsForTesting can change that.
 */
package com.revenuecat.purchases;

/**
 * Code only; the SDK's error also carries a message.
 */
public final class PurchasesError {
    private final PurchasesErrorCode code;

    public PurchasesError(PurchasesErrorCode code) {
        this.code = code;
    }

    public PurchasesErrorCode getCode() {
        return code;
    }
}
