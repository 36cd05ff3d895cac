package com.ralteza.unitconverter;

import app.listeners.ClockItemClickListener;

import Z1.g_2;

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

import i.i_2;

import java.util.ArrayList;
import java.util.List;

import app.ui.ItemAdapter;
import app.ui.SearchTextWatcher;
import app.ui.SettingsHandler;

import y0.l_2;

/**
 * Search screen over the units of every category, with chips for frequently used units. Filtering
 * is driven by the text watcher added at the end of onCreate.
 */
public class MainSearchActivity extends i_2 {
	public static final int DEFAULT_MODE = 0;
	public ArrayList<Unit> allUnits = new ArrayList<>();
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
		// The list's own size does not depend on its contents, so RecyclerView can skip relayout
		// when items change.
		resultsList.setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		resultsList.setLayoutManager(manager);

		if (!allUnits.isEmpty()) {
			allUnits.clear();
		}
		Resources resources = getResources();
		// Categories are appended in this exact order, for example 8 before 7 and 16 before 15.
		// This order is the order of unfiltered results, so change it here to reorder the list.
		ArrayList<Unit> clockGameUnits = new ArrayList<>(g_2.M(resources, 1));
		clockGameUnits.addAll(g_2.M(resources, 2));
		clockGameUnits.addAll(g_2.M(resources, 3));
		clockGameUnits.addAll(g_2.M(resources, 4));
		clockGameUnits.addAll(g_2.M(resources, 5));
		clockGameUnits.addAll(g_2.M(resources, 6));
		clockGameUnits.addAll(g_2.M(resources, 8));
		clockGameUnits.addAll(g_2.M(resources, 7));
		clockGameUnits.addAll(g_2.M(resources, 16));
		clockGameUnits.addAll(g_2.M(resources, 15));
		clockGameUnits.addAll(g_2.M(resources, 17));
		clockGameUnits.addAll(g_2.M(resources, 18));
		clockGameUnits.addAll(g_2.M(resources, 13));
		clockGameUnits.addAll(g_2.M(resources, 9));
		clockGameUnits.addAll(g_2.M(resources, 10));
		clockGameUnits.addAll(g_2.M(resources, 12));
		clockGameUnits.addAll(g_2.M(resources, 14));
		clockGameUnits.addAll(g_2.M(resources, 11));
		clockGameUnits.addAll(g_2.M(resources, 19));
		clockGameUnits.addAll(g_2.M(resources, 20));
		clockGameUnits.addAll(g_2.M(resources, 21));
		clockGameUnits.addAll(g_2.M(resources, 22));
		clockGameUnits.addAll(g_2.M(resources, 23));
		clockGameUnits.addAll(g_2.M(resources, 24));
		clockGameUnits.addAll(g_2.M(resources, 25));
		clockGameUnits.addAll(g_2.M(resources, 26));
		clockGameUnits.addAll(g_2.M(resources, 27));
		allUnits = clockGameUnits;

		// The adapter receives the same list object that visibleItems points to below, not a copy.
		resultsAdapter = new ItemAdapter(this, allUnits, this, 1);
		resultsList.setAdapter(resultsAdapter);

		l_2 itemAnimator = new l_2();
		resultsList.setItemAnimator(itemAnimator);

		emptyStateView = findViewById(R.id.empty_state_container);

		// visibleItems starts as the full list, so every unit is visible before anything is typed.
		visibleItems = allUnits;

		ChipGroup quickConvertGroup = findViewById(R.id.quickConvertChips);
		ArrayList<Unit> quickConvertUnits = new ArrayList<>();
		Resources appResources = getResources();
		quickConvertUnits.add(new Unit(102, 1, appResources.getString(R.string.metre), appResources.getString(R.string.metre_short), appResources.getString(R.string.length_SymbolM)));
		quickConvertUnits.add(new Unit(301, 3, appResources.getString(R.string.square_kilometre), appResources.getString(R.string.square_kilometre_short), appResources.getString(R.string.area_SymbolKmSq)));
		quickConvertUnits.add(new Unit(206, 2, appResources.getString(R.string.litre), appResources.getString(R.string.litre_short), appResources.getString(R.string.volume_SymbolLitre)));
		quickConvertUnits.add(new Unit(401, 6, appResources.getString(R.string.kg), appResources.getString(2131952597), appResources.getString(R.string.mass_SymbolKg)));
		quickConvertUnits.add(new Unit(603, 5, appResources.getString(R.string.km_per_hr), appResources.getString(R.string.km_per_hr_short), appResources.getString(R.string.speed_SymbolKmh)));
		quickConvertUnits.add(new Unit(502, 4, appResources.getString(R.string.kpl), appResources.getString(R.string.kpl_short), appResources.getString(R.string.fuel_SymbolKpl)));
		quickConvertUnits.add(new Unit(1001, 10, appResources.getString(R.string.kilocalorie), appResources.getString(R.string.kilocalorie_short), appResources.getString(R.string.energy_SymbolKcal)));
		quickConvertUnits.add(new Unit(1201, 12, appResources.getString(R.string.megabyte), appResources.getString(R.string.megabyte_short), appResources.getString(R.string.digital_storage_SymbolMb)));
		quickConvertUnits.add(new Unit(1703, 17, appResources.getString(R.string.bar), appResources.getString(R.string.bar_short), appResources.getString(R.string.pressure_SymbolBar)));
		quickConvertUnits.add(new Unit(1901, 19, appResources.getString(R.string.degree_c), appResources.getString(R.string.celsius), appResources.getString(R.string.temperature_SymbolDegreeCSym)));
		quickConvertUnits.add(new Unit(1401, 14, appResources.getString(R.string.dollar), appResources.getString(R.string.dollar_short), appResources.getString(R.string.currency_SymbolUsd)));
		quickConvertUnits.add(new Unit(2301, 23, appResources.getString(2131951999), appResources.getString(2131952002), appResources.getString(2131952121)));

		// Each chip shows the unit's long label, and chips appear in the order of
		// quickConvertUnits.
		for (Unit unit : quickConvertUnits) {
			Chip chip = new Chip(this);
			chip.setText(unit.getLongLabel());
			chip.setOnClickListener(new ClockItemClickListener(this, 6, unit));
			quickConvertGroup.addView(chip);
		}

		// Added last, after the adapter, empty state view and visibleItems are set, since typing
		// can start as soon as the field has focus.
		searchInput.addTextChangedListener(new SearchTextWatcher(1, this));
	}
}
