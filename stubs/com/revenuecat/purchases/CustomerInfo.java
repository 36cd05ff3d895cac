/*
 * Plain stand-in for the billing service, the RevenueCat Purchases SDK (com.revenuecat.purchases),
 * which is not rebuilt here: only the members this app calls. It answers UNPAID: no entitlement is
 * active and a purchase never completes. Only a test's own call to Purchases.setActiveEntitlementsForTesting can change that.
 */
package com.revenuecat.purchases;

import java.util.Set;

public final class CustomerInfo {
    private final EntitlementInfos entitlements;

    /**
     * Holds only active entitlements, unlike the SDK's, which also carries purchase details.
     */
    CustomerInfo(Set<String> activeEntitlements) {
        this.entitlements = new EntitlementInfos(activeEntitlements);
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }
}
