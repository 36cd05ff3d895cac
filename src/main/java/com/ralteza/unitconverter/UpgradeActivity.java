/*
 * Runs the remove-ads purchase screen. onCreate starts an offerings request and a purchase sync,
 * wires the back, buy and restore buttons to UpgradeClickListener with codes 0, 1 and 2, and sets
 * the views from the stored premium flag. onResume asks for customer info each time the screen
 * returns. The offerings field is filled later by a callback and read by purchaseRemoveAds.
 */
package com.ralteza.unitconverter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;

import app.ui.SettingsHandler;
import app.ui.UpgradeClickListener;
import app.ui.PurchaseResultListener;
import app.ui.UpgradeCallback;

public class UpgradeActivity extends AppCompatActivity {

    public SettingsHandler prefsHelper;
    public TextView priceText;
    public View premiumBadgeView;
    public View removeAdsButton;
    public View restorePurchasesButton;
    public Offerings offerings;

    /**
     * Static entry point for the buy action. Until the asynchronous request from onCreate fills
     * offerings, or when there is no current offering, it only shows a short toast. Otherwise it
     * assumes the current offering lists at least one package and reports the result to
     * PurchaseResultListener.
     */
    public static void purchaseRemoveAds(UpgradeActivity activity) {
        Offerings current = activity.offerings;
        if (current != null && current.getCurrent() != null) {
            // Buys the first package of the current offering
            Purchases.getSharedInstance().purchase(
                    new PurchaseParams.Builder(activity, activity.offerings.getCurrent().getAvailablePackages().get(0)).build(),
                    new PurchaseResultListener(activity));
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131952989), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Purchased hides the offer, both buttons and the badge and shows the thanks group; not
     * purchased does the reverse. Needs prefsHelper, so it must run after onCreate sets it.
     */
    public final void updatePremiumViews() {
        if (((SharedPreferences) prefsHelper.getDelegate()).getBoolean("premium_removeads_purchased", false)) {
            findViewById(R.id.remove_ads_group).setVisibility(View.GONE);
            findViewById(R.id.thanks_group).setVisibility(View.VISIBLE);
            findViewById(R.id.remove_ads_button).setVisibility(View.GONE);
            findViewById(R.id.restore_purchases_button).setVisibility(View.GONE);
            findViewById(R.id.premium_badge_image).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.remove_ads_group).setVisibility(View.VISIBLE);
        findViewById(R.id.thanks_group).setVisibility(View.GONE);
        findViewById(R.id.remove_ads_button).setVisibility(View.VISIBLE);
        findViewById(R.id.restore_purchases_button).setVisibility(View.VISIBLE);
        findViewById(R.id.premium_badge_image).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558444);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new UpgradeClickListener(this, 0));
        premiumBadgeView = findViewById(R.id.premium_badge_image);
        priceText = findViewById(R.id.removeadsprice);
        // Offerings arrive asynchronously, so the field can still be null when the buy button is
        // pressed.
        Purchases.getSharedInstance().getOfferings(new UpgradeCallback(this, 3));
        Purchases.getSharedInstance().syncPurchases();
        // Must be set before updatePremiumViews runs at the end of onCreate.
        prefsHelper = new SettingsHandler(getApplicationContext(), 1);
        SettingsHandler.setDefaultValuesOnce(getApplicationContext());
        View removeAdsButton = findViewById(R.id.remove_ads_button);
        this.removeAdsButton = removeAdsButton;
        removeAdsButton.setOnClickListener(new UpgradeClickListener(this, 1));
        View restorePurchasesButton = findViewById(R.id.restore_purchases_button);
        this.restorePurchasesButton = restorePurchasesButton;
        restorePurchasesButton.setOnClickListener(new UpgradeClickListener(this, 2));
        updatePremiumViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Purchases.getSharedInstance().getCustomerInfo(new UpgradeCallback(this, 2));
    }
}
