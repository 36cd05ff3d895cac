package app.ui;

import android.view.View;
import android.widget.TextView;

import com.ralteza.unitconverter.WorldTimeActivity;
import com.ralteza.unitconverter.model.City;
import com.ralteza.unitconverter.model.ClockDataModel;

import j$.time.ZoneId;

import y0.m0_2;

/**
 * Row of the city picker. A tap adds the city as a new clock at the activity's base date-time,
 * saves the clock list and closes the picker.
 */
public final class CityViewHolder extends m0_2 implements View.OnClickListener {
    public TextView cityName;
    public TextView offset;
    public CityPickerDialog owner;
    public CityViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View view) {
        int position = f();
        WorldTimeActivity rootActivity = (WorldTimeActivity) owner
                .S();
        // The position indexes filteredCities, the same list the adapter currently shows after a
        // search, not the full cities list.
        City selectedCity = (City) owner.filteredCities.get(position);
        rootActivity.clockList.add(new ClockDataModel(selectedCity.getCityName(),
                selectedCity.getCountry(), selectedCity.getZoneId(),
                "", rootActivity.baseDateTime.h(ZoneId.of(selectedCity.getZoneId())).E()));
        WorldClockAdapter clockAdapter = rootActivity.clockAdapter;
        clockAdapter.clocks = rootActivity.clockList;
        int size = clockAdapter.clocks.size();
        // Notify the clock list of the added item
        clockAdapter.a.e(size, 1);
        rootActivity.saveClockList(rootActivity.clockList);
        owner.a0(false, false);
    }
}
