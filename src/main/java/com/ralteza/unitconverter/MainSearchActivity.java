/*
 * Search screen that gathers the units of many categories into one list and shows it in a
 * RecyclerView through ItemAdapter. A row of quick-convert chips offers twelve preselected units,
 * and each chip gets its own ClockItemClickListener that carries its unit. Typing in the search
 * field goes to a SearchTextWatcher that receives this activity. allUnits holds the full list,
 * visibleItems starts as that same list, and the empty-state and clear-button views are kept in
 * public fields.
 */
package com.ralteza.unitconverter;

import app.callbacks.ClockItemClickListener;

import app.util.ViewUtils;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.ralteza.unitconverter.model.Unit;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.ItemAdapter;
import app.ui.SearchTextWatcher;
import app.ui.SettingsHandler;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class MainSearchActivity extends AppCompatActivity {
	public static final int DEFAULT_MODE = 0;
	/**
	 * Full unit list; onCreate replaces it with a newly built list rather than filling it in
	 * place.
	 */
	public ArrayList<Unit> allUnits = new ArrayList<>();
	/**
	 * After onCreate this refers to the same list object as allUnits, not to a copy, so the two
	 * stay aliased until one of them is reassigned.
	 */
	public List<Unit> visibleItems = new ArrayList<>();
	public SettingsHandler prefs;
	public ItemAdapter resultsAdapter;
	public RecyclerView resultsList;
	public TextInputEditText searchInput;
	public View emptyStateView;
	public View clearButton;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		prefs = new SettingsHandler(getApplicationContext(), 1);

		Toolbar toolbar = findViewById(R.id.topAppBar);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());

		searchInput = findViewById(R.id.searchInput);
		searchInput.requestFocus();
		clearButton = findViewById(R.id.searchClearButton);

		resultsList = findViewById(R.id.searchResults);
		// setHasFixedSize tells RecyclerView that changes to its content do not change its own
		// size, which lets it skip some layout passes.
		resultsList.setHasFixedSize(true);
		resultsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

		// allUnits is created fresh with each instance, so this clear only has an effect if
		// onCreate runs again on the same object.
		if (!allUnits.isEmpty()) {
			allUnits.clear();
		}
		Resources resources = getResources();
		// The first category's units are wrapped in a new ArrayList so the addAll calls never
		// modify the list returned for category 1. Categories are appended in exactly this order
		// (8 before 7, 16 before 15, 13 before 9), which becomes the order of allUnits, and no
		// duplicates are removed.
		ArrayList<Unit> units = new ArrayList<>(ViewUtils.getUnitsForCategory(resources, 1));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 2));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 3));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 4));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 5));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 6));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 8));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 7));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 16));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 15));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 17));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 18));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 13));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 9));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 10));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 12));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 14));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 11));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 19));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 20));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 21));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 22));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 23));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 24));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 25));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 26));
		units.addAll(ViewUtils.getUnitsForCategory(resources, 27));
		allUnits = units;

		// The adapter starts with the full, unfiltered list.
		resultsAdapter = new ItemAdapter(this, allUnits, this, 1);
		resultsList.setAdapter(resultsAdapter);

		resultsList.setItemAnimator(new DefaultItemAnimator());

		emptyStateView = findViewById(R.id.empty_state_container);

		visibleItems = allUnits;

		ChipGroup quickConvertGroup = findViewById(R.id.quickConvertChips);
		ArrayList<Unit> quickConvertUnits = new ArrayList<>();
		// Each lookup takes one category's unit map and picks one unit code from it; a code
		// missing from its map yields null, which then fails at getLongLabel below.
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 1).get(102));
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 2).get(201));
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 6).get(401));
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 3).get(301));
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 5).get(601));
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 15).get(1501));
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 10).get(1001));
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 17).get(1703));
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 11).get(1101));
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 4).get(501));
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 8).get(8001));
		quickConvertUnits.add(ViewUtils.getUnitMapForCategory(resources, 23).get(2301));

		for (Unit unit : quickConvertUnits) {
			Chip chip = new Chip(this);
			chip.setText(unit.getLongLabel());
			// Each chip gets its own listener instance, which carries the unit the chip stands
			// for.
			chip.setOnClickListener(new ClockItemClickListener(this, 6, unit));
			quickConvertGroup.addView(chip);
		}

		// The watcher is attached last, once allUnits, the adapter and the empty-state view are
		// ready.
		searchInput.addTextChangedListener(new SearchTextWatcher(1, this));
	}
}
