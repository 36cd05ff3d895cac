/*
 * Handles RevenueCat replies for UpgradeActivity, with the mode fixed at construction choosing the
 * branch. In mode 0 a customer-info reply with an active Premium entitlement records premium and
 * refreshes the views, while a missing entitlement or any error starts purchaseRemoveAds. Mode 1
 * reports restore results by toast and records premium when found; other modes only record
 * premium. An offerings reply, in any mode, stores the offerings on the activity and shows the
 * lifetime product's formatted price.
 */
package app.ui;

import android.widget.Toast;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreProduct;
import com.ralteza.unitconverter.UpgradeActivity;

/**
 * RevenueCat callback for UpgradeActivity.
 * Mode 0 = checks the entitlement and starts a purchase when it is missing.
 * Mode 1 = restore — restores premium entitlement.
 * Received offerings update the price display.
 */
public final class UpgradeCallback implements ReceiveCustomerInfoCallback, ReceiveOfferingsCallback {
    /**
     * 0 and 1 are the modes UpgradeClickListener passes; any other value takes the default
     * branches.
     */
    public final int mode;

    public final UpgradeActivity activity;

    public UpgradeCallback(UpgradeActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    private final void handleError(PurchasesError error) {}

    private final void handleRestoreError(PurchasesError error) {}

    @Override
    public final void onError(PurchasesError purchasesError) {
        switch (this.mode) {
            case 0:
                // Any error reported to this callback in mode 0 goes to the purchase flow, the
                // same as a missing entitlement.
                UpgradeActivity.purchaseRemoveAds(this.activity);
                return;
            case 1:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(2131953015), Toast.LENGTH_SHORT).show();
                return;
            default:
        }
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        switch (this.mode) {
            case 0:
                EntitlementInfo entitlementInfo = customerInfo.getEntitlements().get("Premium");
                if (entitlementInfo != null && entitlementInfo.isActive()) {
                    this.activity.prefsHelper.putBoolean("premium_removeads_purchased", true);
                    this.activity.updatePremiumViews();
                    return;
                }
                UpgradeActivity.purchaseRemoveAds(this.activity);
                return;
            case 1:
                EntitlementInfo entitlementInfo2 = customerInfo.getEntitlements().get("Premium");
                // A restore that finds no active entitlement returns without a toast or a flag
                // change.
                if (entitlementInfo2 != null && entitlementInfo2.isActive()) {
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(2131953016), Toast.LENGTH_SHORT).show();
                    this.activity.prefsHelper.putBoolean("premium_removeads_purchased", true);
                    this.activity.updatePremiumViews();
                    return;
                }
                return;
            default:
                EntitlementInfo entitlementInfo3 = customerInfo.getEntitlements().get("Premium");
                if (entitlementInfo3 != null && entitlementInfo3.isActive()) {
                    this.activity.prefsHelper.putBoolean("premium_removeads_purchased", true);
                    this.activity.updatePremiumViews();
                    return;
                }
                return;
        }
    }

    @Override
    public void onReceived(Offerings offerings) {
        // The offerings are stored even when null, replacing any earlier value; the price text
        // changes only when a current offering with a lifetime package exists.
        this.activity.offerings = offerings;
        if (offerings != null && offerings.getCurrent() != null && offerings.getCurrent().getLifetime() != null) {
            StoreProduct storeProduct = offerings.getCurrent().getLifetime().getProduct();

            this.activity.priceText.setText(storeProduct.getPrice().getFormatted());
        }
    }
}
