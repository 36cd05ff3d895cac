/*
 * Shows a full-screen city search dialog. onCreateView loads every city from a string-array
 * resource into cities and shows them through a type-0 ItemAdapter. It also attaches a
 * SearchTextWatcher, which rewrites filteredCities and the adapter's list as the query changes.
 * The public fields are shared with that watcher and with CityViewHolder, which reads
 * filteredCities at the tapped position to add a clock and then dismisses the dialog. The back
 * listener is attached in onViewCreated, after onCreateView has set toolbar.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.ralteza.unitconverter.R;
import com.ralteza.unitconverter.model.City;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionClickListener;

public class CityPickerDialog extends DialogFragment {

    /**
     * Full list of cities, filled only in onCreateView; filtering never changes it.
     */
    public ArrayList cities;
    /**
     * Must stay the same list as adapter.items, because CityViewHolder indexes it by adapter
     * position. It starts out as cities itself.
     */
    public List filteredCities;
    public ItemAdapter adapter;
    public RecyclerView cityList;
    public Toolbar toolbar;
    public TextInputEditText searchInput;
    public ConstraintLayout noResultsLayout;
    public ConstraintLayout hintLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate because a DialogFragment style must be set before its
        // dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_picker, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        searchInput = view.findViewById(R.id.input_query);
        cityList = view.findViewById(R.id.searchList);
        cityList.setHasFixedSize(true);
        cityList.setLayoutManager(new LinearLayoutManager(requireContext()));
        cities = new ArrayList<City>();
        String[] cityArray = getResources().getStringArray(R.array.timezone_list_cities);
        for (int i = 0; i < cityArray.length; i++) {
            // Each entry is split on '=', ':' or '|'. The second and third fields go to City along
            // with the entry's array index, so an entry with fewer than three fields throws
            // ArrayIndexOutOfBoundsException.
            String[] cityProperties = cityArray[i].split("[=:|]");
            cities.add(new City(cityProperties[1], i, cityProperties[2]));
        }
        // Type 0 makes the adapter build CityViewHolder rows whose owner is this dialog.
        adapter = new ItemAdapter((AppCompatActivity) getActivity(), cities, this, 0);
        cityList.setAdapter(adapter);
        cityList.setItemAnimator(new DefaultItemAnimator());
        noResultsLayout = view.findViewById(R.id.noResultView);
        hintLayout = view.findViewById(R.id.layout_enter_search);
        filteredCities = cities;
        searchInput.addTextChangedListener(new SearchTextWatcher(0, this));
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // This is done in onStart, once the dialog window exists, so the picker takes the
                // whole screen.
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setWindowAnimations(R.style.home_dialog);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar.setNavigationOnClickListener(new ActionClickListener(ActionClickListener.CITY_PICKER_BACK, this));
    }
}
