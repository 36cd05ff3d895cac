package com.ralteza.unitconverter;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import h0.I_2;
import h0.a_2;

import i.i_2;

/**
 * Hosts SettingsFragment inside settings_frame_layout under a toolbar whose back arrow acts like
 * the system back button.
 */
public class SettingsActivity extends i_2 {
	public static final int DEFAULT_VALUE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		I_2 fragmentManager = w();
		a_2 fragmentTransaction = new a_2(fragmentManager);

		SettingsFragment settingsFragment = new SettingsFragment();
		fragmentTransaction.e(R.id.settings_frame_layout, settingsFragment, null, 2);
		fragmentTransaction.d(false);

		Toolbar toolbar = findViewById(R.id.toolbar);
		E(toolbar);
		toolbar.setNavigationIcon(R.drawable.arrow_back_24);
		// Gives the navigation icon a spoken label for accessibility services.
		toolbar.setNavigationContentDescription(R.string.navigate_up);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
	}
}
