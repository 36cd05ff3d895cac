/*
 * Receives the outcome of a purchase started from UpgradeActivity. A completed purchase with an
 * active Premium entitlement sets the premium preference flag and refreshes the activity's premium
 * views. Failures show a toast chosen by cause, and a pending payment also changes which views are
 * visible.
 */
package app.ui;

import android.widget.Toast;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;
import com.ralteza.unitconverter.UpgradeActivity;

/**
 * RevenueCat purchase result listener.
 * Updates prefs and UI on success; shows toast on error/pending.
 */
public final class PurchaseResultListener implements PurchaseCallback {
    public final UpgradeActivity activity;

    public PurchaseResultListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(StoreTransaction transaction, CustomerInfo customerInfo) {
        EntitlementInfo entitlement = customerInfo.getEntitlements().get("Premium");
        // A completed transaction without an active Premium entitlement changes nothing, leaving
        // the flag as it was.
        if (entitlement != null && entitlement.isActive()) {
            activity.prefsHelper.putBoolean("premium_removeads_purchased", true);
            activity.updatePremiumViews();
        }

    }

    @Override
    public final void onError(PurchasesError error, boolean userCancelled) {
        // Cancellation is checked before the error code, so a cancelled purchase gets the cancel
        // message whatever its code.
        if (userCancelled) {
            String message = activity.getResources().getString(2131952987);
            Toast.makeText(activity.getApplicationContext(), message, 0).show();
        } else if (error.getCode().equals(PurchasesErrorCode.PaymentPendingError)) {
            String message = activity.getResources().getString(2131952988);
            Toast.makeText(activity.getApplicationContext(), message, 0).show();
            // Visibility 8 is GONE and 0 is VISIBLE: one view is shown and four are hidden while
            // the payment is pending.
            activity.findViewById(2131362666).setVisibility(8);
            activity.findViewById(2131362671).setVisibility(0);
            activity.findViewById(2131362668).setVisibility(8);
            activity.findViewById(2131362454).setVisibility(8);
            activity.findViewById(2131362431).setVisibility(8);
        } else {
            String message = activity.getResources().getString(2131952989);
            Toast.makeText(activity.getApplicationContext(), message, 0).show();
        }

    }
}
