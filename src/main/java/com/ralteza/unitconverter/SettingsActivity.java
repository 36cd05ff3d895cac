/*
 * Settings screen that puts a new SettingsFragment into its frame layout and gives the toolbar a
 * back arrow that triggers the back action.
 */
package com.ralteza.unitconverter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SettingsActivity extends AppCompatActivity {
	public static final int DEFAULT_VALUE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		SettingsFragment settingsFragment = new SettingsFragment();
		// replace runs on every create, including after recreation, so a fresh SettingsFragment
		// takes the place of any restored one in the frame.
		fragmentTransaction.replace(R.id.settings_frame_layout, settingsFragment);
		fragmentTransaction.commit();

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The icon and its content description are set together so screen readers can announce the
		// back arrow.
		toolbar.setNavigationIcon(R.drawable.arrow_back_24);
		toolbar.setNavigationContentDescription(R.string.navigate_up);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
	}
}
