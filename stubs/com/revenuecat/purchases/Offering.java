/*
 * Plain stand-in for the billing service, the RevenueCat Purchases SDK (com.revenuecat.purchases),
 * which is not rebuilt here: only the members this app calls. It answers UNPAID: no entitlement is
 * active and a purchase never completes. Only a test's own call to Purchases.setActiveEntitlementsForTesting can change that.
 */
package com.revenuecat.purchases;

import java.util.List;

public final class Offering {
    private final List<Package> availablePackages;

    /**
     * Only a package list; the SDK's Offering also has an identifier and description.
     */
    public Offering(List<Package> availablePackages) {
        this.availablePackages = availablePackages;
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }

    /** The package of type LIFETIME, or null. */
    public Package getLifetime() {
        for (Package p : availablePackages) {
            if (p.getPackageType() == PackageType.LIFETIME) {
                return p;
            }
        }
        return null;
    }
}
