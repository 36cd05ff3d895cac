/*
 * Re-filters a list after every edit of a search field and updates the owning screen, which is
 * picked by mode. It reads and writes the target's public fields directly: the full list, the
 * filtered list, the adapter, and the views whose visibility signals results, no results or an
 * empty query. Only afterTextChanged acts. Each time, the filtered list and the adapter's items
 * are set to the same new list, which is what lets row holders index the filtered list by adapter
 * position.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralteza.unitconverter.MainSearchActivity;
import com.ralteza.unitconverter.model.City;
import com.ralteza.unitconverter.model.Unit;

import java.util.List;
import java.util.stream.Collectors;

// Filters the list of the target (0: city picker, 1: search screen, other: unit list) as the query changes
public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    public final Object target;

    public SearchTextWatcher(int type, Object object) {
        mode = type;
        target = object;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                CityPickerDialog picker = (CityPickerDialog) target;
                // The length test below uses the untrimmed text. A query of two spaces therefore
                // counts as non-empty, while SearchFilter trims it to nothing and matches every
                // city, so the full list shows.
                String keyword = editable.toString();
                // A city matches on its name or its country.
                List filteredData = (List<City>) picker.cities.stream()
                        .filter(new SearchFilter(keyword, 0)
                        .or(new SearchFilter(keyword, 1)))
                        .collect(Collectors.toList());
                picker.filteredCities = filteredData;
                // Empty results are checked first, so an empty source list shows the no-results
                // view even for an empty query. Otherwise an empty query matches every city, and
                // the hint replaces the list.
                if (picker.filteredCities.isEmpty()) {
                    picker.noResultsLayout.setVisibility(View.VISIBLE);
                    picker.cityList.setVisibility(View.GONE);
                    picker.hintLayout.setVisibility(View.GONE);
                }
                else if (keyword.length() <= 0) {
                    picker.noResultsLayout.setVisibility(View.GONE);
                    picker.cityList.setVisibility(View.GONE);
                    picker.hintLayout.setVisibility(View.VISIBLE);
                }
                else {
                    picker.noResultsLayout.setVisibility(View.GONE);
                    picker.cityList.setVisibility(View.VISIBLE);
                    picker.hintLayout.setVisibility(View.GONE);
                }
                // The adapter gets the very list object stored in filteredCities, so
                // CityViewHolder positions line up with it.
                picker.adapter.items = picker.filteredCities;
                picker.adapter.notifyDataSetChanged();
                break;
            case 1:
                MainSearchActivity activity = (MainSearchActivity) target;
                String searchKeyword = editable.toString();
                // A unit matches on its long label, short label or category.
                List filteredList = (List<Unit>) activity.allUnits.stream()
                        .filter(new SearchFilter(searchKeyword, 2)
                        .or(new SearchFilter(searchKeyword, 3))
                        .or(new SearchFilter(searchKeyword, 4)))
                        .collect(Collectors.toList());
                activity.visibleItems = filteredList;
                if (activity.visibleItems.isEmpty()) {
                    activity.emptyStateView.setVisibility(View.VISIBLE);
                    activity.resultsList.setVisibility(View.GONE);
                    activity.clearButton.setVisibility(View.GONE);
                }
                else if (searchKeyword.length() <= 0) {
                    activity.emptyStateView.setVisibility(View.GONE);
                    activity.resultsList.setVisibility(View.GONE);
                    activity.clearButton.setVisibility(View.VISIBLE);
                }
                else {
                    activity.emptyStateView.setVisibility(View.GONE);
                    activity.resultsList.setVisibility(View.VISIBLE);
                    activity.clearButton.setVisibility(View.GONE);
                }
                activity.resultsAdapter.items = activity.visibleItems;
                activity.resultsAdapter.notifyDataSetChanged();
                break;
            default:
                String unitKeyword = editable.toString();
                UnitListFragment fragment = (UnitListFragment) target;
                // Here a unit matches only on its long or short label.
                List filteredUnits = (List<Unit>) fragment.unitItems.stream()
                        .filter(new SearchFilter(unitKeyword, 5)
                        .or(new SearchFilter(unitKeyword, 6)))
                        .collect(Collectors.toList());
                fragment.visibleUnits = filteredUnits;
                // There is no empty-query branch, so clearing the field shows every unit again.
                if (fragment.visibleUnits.isEmpty()) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.unitRecyclerView.setVisibility(View.GONE);
                }
                else {
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.unitRecyclerView.setVisibility(View.VISIBLE);
                }
                fragment.unitAdapter.items = fragment.visibleUnits;
                fragment.unitAdapter.notifyDataSetChanged();
                break;
        }
    }
}
