/*
 * Holds one row of the city picker list. When tapped, it adds the chosen city as a clock on
 * WorldTimeActivity, saves the clock list and closes the picker. Its fields are filled by
 * ItemAdapter.onCreateViewHolder.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.ralteza.unitconverter.WorldTimeActivity;
import com.ralteza.unitconverter.model.City;
import com.ralteza.unitconverter.model.ClockDataModel;

import androidx.recyclerview.widget.RecyclerView;

import java.time.ZoneId;

public final class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView cityName;
    public TextView offset;
    public CityPickerDialog owner;
    public CityViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View view) {
        // This is a position within adapter.items, which SearchTextWatcher keeps equal to
        // owner.filteredCities. It therefore indexes the filtered list, not the full one.
        int position = getAdapterPosition();
        WorldTimeActivity activity = (WorldTimeActivity) owner
                .requireActivity();
        City selectedCity = (City) owner.filteredCities.get(position);
        // The clock's time is the activity's base instant moved to the city's zone. For example, a
        // base of 12:00 UTC and a city zone at +09:00 gives 21:00 local time.
        activity.clockList.add(new ClockDataModel(selectedCity.getCityName(),
                selectedCity.getCountry(), selectedCity.getZoneId(),
                "", activity.baseDateTime.withZoneSameInstant(ZoneId.of(selectedCity.getZoneId())).toLocalDateTime()));
        WorldClockAdapter clockAdapter = activity.clockAdapter;
        clockAdapter.items = activity.clockList;
        int size = clockAdapter.items.size();
        // Notify the clock list of the added item: row 0 is the local-time header, so the new
        // last item is at adapter position size
        clockAdapter.notifyItemInserted(size);
        activity.saveClockList(activity.clockList);
        owner.dismiss();
    }
}
