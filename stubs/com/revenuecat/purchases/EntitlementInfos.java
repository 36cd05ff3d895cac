/*
 * Plain stand-in for the billing service, the RevenueCat Purchases SDK (com.revenuecat.purchases),
 * which is not rebuilt here: only the members this app calls. It answers UNPAID: no entitlement is
 * active and a purchase never completes. Only a test's own call to Purchases.setActiveEntitlementsForTesting can change that.
 */
package com.revenuecat.purchases;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EntitlementInfos {
    private final Map<String, EntitlementInfo> all = new HashMap<>();

    EntitlementInfos(Set<String> activeIds) {
        for (String id : activeIds) {
            // Only active ids are stored, so isActive is always true; the SDK also lists lapsed
            // ones.
            all.put(id, new EntitlementInfo(true));
        }
    }

    /** The entitlement of that identifier, or null when the customer never had it. */
    public EntitlementInfo get(String identifier) {
        return all.get(identifier);
    }
}
