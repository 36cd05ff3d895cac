/*
 * Routes an UpgradeActivity button by its fixed action: 0 closes the activity, 1 fetches customer
 * info with a mode-0 UpgradeCallback so an existing entitlement is honoured before buying, and any
 * other value restores purchases with a mode-1 callback.
 */
package app.ui;

import android.view.View;

import com.revenuecat.purchases.Purchases;
import com.ralteza.unitconverter.UpgradeActivity;

/**
 * Routes UpgradeActivity button clicks by action.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    public final int action;
    public final UpgradeActivity activity;

    public UpgradeClickListener(UpgradeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                Purchases.getSharedInstance().getCustomerInfo(new UpgradeCallback(activity, 0));
                break;
            default:
                Purchases.getSharedInstance().restorePurchases(new UpgradeCallback(activity, 1));
        }

    }
}
