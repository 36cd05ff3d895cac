package com.ralteza.unitconverter;

import A2.b_2;

import G2.m_2;

import Z1.g_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.revenuecat.purchases.Purchases;

import h0.H_2;
import h0.I_2;
import h0.a_2;
import h0.t_2;

import i.d_2;
import i.i_2;
import i.p_2;

import app.ui.BookmarkListFragment;
import app.ui.CalculatorMenuFragment;
import app.ui.RateDialogListener;
import app.ui.SettingsHandler;
import app.ui.UnitCategoriesFragment;

import p0.w_2;

/**
 * MainActivity which shows all Categories
 * This activity also contains a bottom navigation with tabs for Categories and Calculators
 * The Categories and Calculators are shown inside their Fragments, which fill the frameLayout
 * Depending on what is selected, the Fragments are shown or hidden.
 * By default only the required fragment is displayed.
 */
public class MainActivity extends i_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static final int DEFAULT_MODE = 0;
	public boolean showRateAppDialog;
	public int appRunCount;
	public t_2 mainFragment, toolsFragment;
	/**
	 * Only 0 (home) and 2 (tools) are handled. Any other value leaves fragment visibility
	 * unchanged.
	 */
	public int selectedTab;
	public SettingsHandler prefs;
	public boolean isPremium;
	public m_2 bottomNavigation;

	/**
	 * Lets the rate dialog listener fall back to the default back behaviour.
	 *
	 * @param activity The activity to go back from
	 */
	public static void callSuperOnBackPressed(MainActivity activity) {
		// Lets a listener reach Activity's own back handling, skipping the rate dialog logic in
		// this class's override.
		activity.superOnBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			int color = android.support.v4.media.session.a_2.Z(this, com.google.android.material.R.attr.colorSurface, Color.WHITE);
			super.getWindow().setNavigationBarColor(color);
		}

		Toolbar toolbar = findViewById(R.id.toolbar);
		E(toolbar);
		g_2 actionBar = v();
		if (actionBar != null) {
			actionBar.V();
		}

		selectedTab = 0;
		bottomNavigation = findViewById(R.id.bottom_navigation);
		bottomNavigation.setOnItemSelectedListener(item -> {
			int itemId = item.getItemId();
			if (itemId == R.id.bottom_home) {
				// Reselecting the current tab does nothing, so no extra transaction or preference
				// write happens.
				if (selectedTab != 0) {
					selectedTab = 0;
					showTabFragments(selectedTab).d(false);
				}
				return true;
			} else if (itemId == R.id.bottom_tools) {
				if (selectedTab != 2) {
					selectedTab = 2;
					showTabFragments(selectedTab).d(false);
				}
				return true;
			}
			return false;
		});

		prefs = new SettingsHandler(getApplicationContext(), 1);
		SettingsHandler.SetDefaultAppPreferences(getApplicationContext());
		Context context = getApplicationContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(w_2.a(context), Context.MODE_PRIVATE);
		// Listens on the app's shared preferences so a dynamic_color change recreates this screen.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		int nightMode = ((SharedPreferences) prefs.delegate).getInt("default_night_mode", p_2.i_3);
		p_2.l(nightMode);

		isPremium = ((SharedPreferences) prefs.delegate).getBoolean("premium_removeads_purchased", false);
		// Counters and first open time are touched only on a fresh start. A recreation, such as a
		// rotation, does not count as another run.
		if (savedInstanceState == null) {
			showRateAppDialog = ((SharedPreferences) prefs.delegate).getBoolean("show_rate_app_dialog", true);
			if (showRateAppDialog) {
				appRunCount = ((SharedPreferences) prefs.delegate).getInt("app_run_count", 0) + 1;
				// The run count wraps after 120. For example, a stored 120 becomes 121 here and is
				// reset to 1.
				if (appRunCount > 120) {
					appRunCount = 1;
				}
				prefs.putInt2(appRunCount, "app_run_count");
			}

			long appFirstOpenTime = prefs.getLong2("app_first_open_time");
			// 0 means never set, so the first launch's time is written once and then kept. The ad
			// screens measure their 5-minute grace period from it.
			if (appFirstOpenTime == 0) {
				prefs.putLong2("app_first_open_time", System.currentTimeMillis());
			}
		} else {
			// Called here so the tab and counters come back before the fragments are shown below.
			// The system's own call only happens after onStart.
			onRestoreInstanceState(savedInstanceState);
		}

		// Create the Fragments and add it to the FrameLayout
		I_2 fragmentManager = w();
		a_2 fragmentTransaction = new a_2(fragmentManager);

		// Fragments are looked up by tag first, so after recreation the restored instances are
		// reused instead of added twice.
		mainFragment = w().C("MainFragment");
		if (mainFragment == null) {
			mainFragment = new UnitCategoriesFragment();
			fragmentTransaction.e(R.id.frame_layout, mainFragment, "MainFragment", 1);
		}
		toolsFragment = w().C("ToolsFragment");
		if (toolsFragment == null) {
			toolsFragment = new CalculatorMenuFragment();
			fragmentTransaction.e(R.id.frame_layout, toolsFragment, "ToolsFragment", 1);
		}
		fragmentTransaction.d(false);

		// Set selected tab from saved state
		if (selectedTab == 0) {
			bottomNavigation.setSelectedItemId(R.id.bottom_home);
		} else if (selectedTab == 2) {
			bottomNavigation.setSelectedItemId(R.id.bottom_tools);
		}
		// Show the appropriate fragment
		showTabFragments(selectedTab).d(false);

		// Sync purchases to restore earlier purchases
		if (((SharedPreferences) prefs.delegate).getBoolean("rc_first_run", true)) {
			Purchases.getSharedInstance().syncPurchases();
			// Sync only on the first run
			prefs.putBoolean2("rc_first_run", false);
		}

		Purchases.getSharedInstance().getCustomerInfo(new SettingsHandler(6, this));
	}

	/**
	 * Shows the Fragments associated with the tab selected.
	 *
	 * @param selectedTab The current tab
	 * @return The fragment transaction
	 */
	public final a_2 showTabFragments(int selectedTab) {
		I_2 fragmentManager = w();
		a_2 fragmentTransaction = new a_2(fragmentManager);

		// Pop the back stack before switching tabs
		fragmentManager.w(new H_2(fragmentManager, -1), false);

		switch (selectedTab) {
			case 0:
				fragmentTransaction.h(mainFragment);
				fragmentTransaction.g(toolsFragment);
				break;
			case 2:
				fragmentTransaction.g(mainFragment);
				fragmentTransaction.h(toolsFragment);
				break;
		}

		// Save the selected tab
		prefs.putInt2(selectedTab, "selected_tab");

		return fragmentTransaction;
	}

	@Override
	public final void onBackPressed() {
		// Show popup to rate app once the app has run at least 10 times
		if (selectedTab == 0) {
			// The prompt needs at least 10 counted runs. Resetting the count to 0 means the next
			// prompt needs another 10 runs.
			if (showRateAppDialog && appRunCount >= 10) {
				appRunCount = 0;
				prefs.putInt2(0, "app_run_count");

				// Rate App Dialog
				b_2 infoDialogBuilder = new b_2(this);
				d_2 dialogParams = (d_2) infoDialogBuilder.j_2;
				dialogParams.d = dialogParams.a.getText(R.string.rateDialogTitle);
				dialogParams.f = dialogParams.a.getText(R.string.rateDialogText);
				dialogParams.g = dialogParams.a.getText(R.string.rateDialogRate);
				dialogParams.h = new RateDialogListener(this, 0);
				dialogParams.i = dialogParams.a.getText(R.string.rateDialogNotNow);
				dialogParams.j = new RateDialogListener(this, 1);
				infoDialogBuilder.g().show();
			} else {
				//noinspection deprecation
				super.onBackPressed();
			}
		} else {
			// First navigate back to HomeTab
			bottomNavigation.setSelectedItemId(R.id.bottom_home);
			selectedTab = 0;
			showTabFragments(selectedTab);
		}
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_units, menu);

		if (isPremium) {
			MenuItem removeAdsMenu = menu.findItem(R.id.menu_upgrade);
			removeAdsMenu.setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == R.id.menu_bookmarks) {
			BookmarkListFragment dialogFragment = new BookmarkListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("currentCategory", 0);
			// Falls back to 100 when no conversion mode is stored.
			bundle.putInt("ConversionMode", ((SharedPreferences) prefs.delegate).getInt("conversion_mode", 100));
			dialogFragment.W(bundle);
			dialogFragment.e0(w(), "BookmarksFragment");

			return super.onOptionsItemSelected(item);
		} else if (itemId == R.id.menu_upgrade) {
			Intent intent = new Intent(MainActivity.this, UpgradeActivity.class);
			startActivity(intent);
			return true;
		} else if (itemId == R.id.menu_settings) {
			Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
			startActivity(intent);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Keys must match those written in onSaveInstanceState.
		appRunCount = savedInstanceState.getInt("AppRunCount");
		showRateAppDialog = savedInstanceState.getBoolean("ShowRateAppDialog");
		selectedTab = savedInstanceState.getInt("SelectedTab");
	}

	@Override
	public final void onSaveInstanceState(@NonNull Bundle outState) {
		outState.putInt("AppRunCount", appRunCount);
		outState.putBoolean("ShowRateAppDialog", showRateAppDialog);
		outState.putInt("SelectedTab", selectedTab);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if ("dynamic_color".equals(key)) {
			// Recreating reapplies the theme so the new dynamic colour setting shows at once.
			recreate();
		}
	}

	/**
	 * Private wrapper that exposes Activity's back behaviour to the static helper above.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}
}
