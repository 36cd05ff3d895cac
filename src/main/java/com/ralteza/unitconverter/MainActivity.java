/*
 * Main screen that shows two fragments in one frame layout, unit categories on tab 0 and
 * calculators on tab 2, and switches between them through the bottom navigation. onCreate also
 * applies the night mode, counts app runs for a rate-app prompt, records the first-open time used
 * by the calculator screens to delay ads, and syncs purchases on the first run. selectedTab,
 * appRunCount and showRateAppDialog are kept across recreation through the saved instance state. A
 * change to the dynamic_color preference recreates the activity.
 */
package com.ralteza.unitconverter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.revenuecat.purchases.Purchases;

import app.ui.BookmarkListFragment;
import app.ui.CalculatorMenuFragment;
import app.ui.RateDialogListener;
import app.ui.SettingsHandler;
import app.ui.UnitCategoriesFragment;

/**
 * MainActivity which shows all Categories
 * This activity also contains a bottom navigation with tabs for Categories and Calculators
 * The Categories and Calculators are shown inside their Fragments, which fill the frameLayout
 * Depending on what is selected, the Fragments are shown or hidden.
 * By default only the required fragment is displayed.
 */
public class MainActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static final int DEFAULT_MODE = 0;
	/**
	 * Read from show_rate_app_dialog (default true) on a fresh start, or from saved state
	 * otherwise; while it is false the run counter does not advance.
	 */
	public boolean showRateAppDialog;
	/**
	 * Run counter stored under app_run_count; it wraps to 1 after 120 and is set back to 0 when
	 * the rate dialog appears.
	 */
	public int appRunCount;
	public Fragment mainFragment, toolsFragment;
	/**
	 * Tab index: 0 for home and 2 for tools, the only two values showTabFragments acts on.
	 */
	public int selectedTab;
	public SettingsHandler prefs;
	public boolean isPremium;
	public BottomNavigationView bottomNavigation;

	/**
	 * Lets the rate dialog listener fall back to the default back behaviour.
	 *
	 * @param activity The activity to go back from
	 */
	public static void callSuperOnBackPressed(MainActivity activity) {
		activity.superOnBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The navigation bar is only recoloured on API 27 (O_MR1) and up; colorSurface falls back
		// to white if the theme does not define it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			int color = MaterialColors.getColor(this, com.google.android.material.R.attr.colorSurface, Color.WHITE);
			super.getWindow().setNavigationBarColor(color);
		}

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
		}

		selectedTab = 0;
		bottomNavigation = findViewById(R.id.bottom_navigation);
		// Reselecting the current tab skips the transaction; the listener returns true for both
		// known items and false for any other.
		bottomNavigation.setOnItemSelectedListener(item -> {
			int itemId = item.getItemId();
			if (itemId == R.id.bottom_home) {
				if (selectedTab != 0) {
					selectedTab = 0;
					showTabFragments(selectedTab).commit();
				}
				return true;
			} else if (itemId == R.id.bottom_tools) {
				if (selectedTab != 2) {
					selectedTab = 2;
					showTabFragments(selectedTab).commit();
				}
				return true;
			}
			return false;
		});

		prefs = new SettingsHandler(getApplicationContext(), 1);
		SettingsHandler.setDefaultValuesOnce(getApplicationContext());
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Registered here and unregistered in onDestroy, so only a live activity reacts to the
		// dynamic_color key.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		int nightMode = ((SharedPreferences) prefs.getDelegate()).getInt("default_night_mode", AppCompatDelegate.getDefaultNightMode());
		AppCompatDelegate.setDefaultNightMode(nightMode);

		isPremium = ((SharedPreferences) prefs.getDelegate()).getBoolean("premium_removeads_purchased", false);
		// Runs are counted only on a fresh start, so a recreation such as a rotation does not
		// count as another run.
		if (savedInstanceState == null) {
			showRateAppDialog = ((SharedPreferences) prefs.getDelegate()).getBoolean("show_rate_app_dialog", true);
			if (showRateAppDialog) {
				// Example: a stored count of 120 becomes 121, which exceeds 120 and wraps to 1
				// before it is saved.
				appRunCount = ((SharedPreferences) prefs.getDelegate()).getInt("app_run_count", 0) + 1;
				if (appRunCount > 120) {
					appRunCount = 1;
				}
				prefs.putInt(appRunCount, "app_run_count");
			}

			long appFirstOpenTime = prefs.getLong("app_first_open_time");
			// Zero means no time has been recorded; the timestamp is written only here and only
			// when it is still zero.
			if (appFirstOpenTime == 0) {
				prefs.putLong("app_first_open_time", System.currentTimeMillis());
			}
		} else {
			// Called explicitly so the restored tab and counters are in place before the fragments
			// are set up below; the framework calls it again after onStart.
			onRestoreInstanceState(savedInstanceState);
		}

		// Create the Fragments and add it to the FrameLayout
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// After recreation the fragment manager already holds the tagged fragments, so each is
		// looked up by tag and only created when missing, which keeps duplicates out of the frame
		// layout.
		mainFragment = getSupportFragmentManager().findFragmentByTag("MainFragment");
		if (mainFragment == null) {
			mainFragment = new UnitCategoriesFragment();
			fragmentTransaction.add(R.id.frame_layout, mainFragment, "MainFragment");
		}
		toolsFragment = getSupportFragmentManager().findFragmentByTag("ToolsFragment");
		if (toolsFragment == null) {
			toolsFragment = new CalculatorMenuFragment();
			fragmentTransaction.add(R.id.frame_layout, toolsFragment, "ToolsFragment");
		}
		// Both fragments are added in a single transaction, and showTabFragments then hides
		// whichever one is not selected.
		fragmentTransaction.commit();

		// Set selected tab from saved state
		if (selectedTab == 0) {
			// setSelectedItemId also fires the item-selected listener, which skips its own
			// transaction because selectedTab already matches.
			bottomNavigation.setSelectedItemId(R.id.bottom_home);
		} else if (selectedTab == 2) {
			bottomNavigation.setSelectedItemId(R.id.bottom_tools);
		}
		// Show the appropriate fragment
		showTabFragments(selectedTab).commit();

		// Sync purchases to restore earlier purchases
		if (((SharedPreferences) prefs.getDelegate()).getBoolean("rc_first_run", true)) {
			// rc_first_run defaults to true, so the sync happens on the first launch and the flag
			// is cleared right afterwards.
			Purchases.getSharedInstance().syncPurchases();
			// Sync only on the first run
			prefs.putBoolean("rc_first_run", false);
		}

		// Customer info is requested on every create, with a SettingsHandler built from this
		// activity as the result callback.
		Purchases.getSharedInstance().getCustomerInfo(new SettingsHandler(6, this));
	}

	/**
	 * Shows the Fragments associated with the tab selected.
	 *
	 * @param selectedTab The current tab
	 * @return The fragment transaction
	 */
	public final FragmentTransaction showTabFragments(int selectedTab) {
		// The caller must commit the returned transaction. popBackStack is asynchronous and is
		// queued before that commit.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// Pop the back stack before switching tabs
		fragmentManager.popBackStack();

		// A tab value other than 0 or 2 leaves both fragments as they are, but that value is still
		// saved to selected_tab.
		switch (selectedTab) {
			case 0:
				fragmentTransaction.show(mainFragment);
				fragmentTransaction.hide(toolsFragment);
				break;
			case 2:
				fragmentTransaction.hide(mainFragment);
				fragmentTransaction.show(toolsFragment);
				break;
		}

		// Save the selected tab
		prefs.putInt(selectedTab, "selected_tab");

		return fragmentTransaction;
	}

	@Override
	public final void onBackPressed() {
		// Show popup to rate app once the app has run at least 10 times
		if (selectedTab == 0) {
			// Example: on a home-tab back press with appRunCount at 10, the counter is reset to 0
			// both in memory and in preferences, and the dialog is shown instead of leaving.
			if (showRateAppDialog && appRunCount >= 10) {
				appRunCount = 0;
				prefs.putInt(0, "app_run_count");

				// Rate App Dialog
				MaterialAlertDialogBuilder infoDialogBuilder = new MaterialAlertDialogBuilder(this);
				infoDialogBuilder.setTitle(R.string.rateDialogTitle);
				infoDialogBuilder.setMessage(R.string.rateDialogText);
				// Both buttons use RateDialogListener and are told apart by its second argument: 0
				// for the rate button, 1 for not now.
				infoDialogBuilder.setPositiveButton(R.string.rateDialogRate, new RateDialogListener(this, 0));
				infoDialogBuilder.setNegativeButton(R.string.rateDialogNotNow, new RateDialogListener(this, 1));
				infoDialogBuilder.create().show();
			} else {
				//noinspection deprecation
				super.onBackPressed();
			}
		} else {
			// First navigate back to HomeTab
			bottomNavigation.setSelectedItemId(R.id.bottom_home);
			// The listener fired by setSelectedItemId still sees tab 2, so it switches to home and
			// commits that change itself.
			selectedTab = 0;
			showTabFragments(selectedTab);
		}
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_units, menu);

		// Only the upgrade item depends on premium state on this screen.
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
			// Category 0 and the stored conversion_mode, which defaults to 100, reach the
			// bookmarks dialog through its arguments bundle.
			bundle.putInt("currentCategory", 0);
			bundle.putInt("ConversionMode", ((SharedPreferences) prefs.getDelegate()).getInt("conversion_mode", 100));
			dialogFragment.setArguments(bundle);
			dialogFragment.show(getSupportFragmentManager(), "BookmarksFragment");

			// Unlike the other handled items, this one returns the superclass result instead of
			// true.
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
		// The keys match those written in onSaveInstanceState; a missing key reads as 0 or false.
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
			// Only the dynamic_color key triggers a recreate; any other preference change is
			// ignored here.
			recreate();
		}
	}

	@Override
	protected void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Private target of callSuperOnBackPressed; it calls AppCompatActivity's back handling
	 * directly.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}
}
