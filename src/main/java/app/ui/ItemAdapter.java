/*
 * One RecyclerView adapter serves three lists, chosen by the constructor's type: city picker rows,
 * search results, and a category's units. onCreateViewHolder builds the matching holder, looks up
 * its views and makes the holder the click listener of its own row. onBindViewHolder then fills
 * the holder from items. The owner is cast to CityPickerDialog, MainSearchActivity or
 * UnitListFragment for those types, so it must match the type given. SearchTextWatcher replaces
 * items while filtering and then calls notifyDataSetChanged.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralteza.unitconverter.MainSearchActivity;
import com.ralteza.unitconverter.R;
import com.ralteza.unitconverter.model.City;
import com.ralteza.unitconverter.model.Unit;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

// viewType 0: cities, 1: search results, other: units of a category
public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed for the adapter's lifetime; it is not RecyclerView's per-row view type.
     */
    public final int viewType;
    /**
     * Holds City objects for type 0 and Unit objects otherwise; binding casts each element
     * accordingly.
     */
    public List items;
    public final android.content.Context context;
    public final Object owner;

    /**
     * For type 1 the context must be a MainSearchActivity, since onCreateViewHolder casts it.
     */
    public ItemAdapter(android.content.Context context, ArrayList items, Object owner, int type) {
        viewType = type;
        this.context = context;
        this.items = items;
        this.owner = owner;
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                CityViewHolder cityViewHolder = (CityViewHolder) holder;
                City city = (City) items.get(position);
                cityViewHolder.cityName.setText(city.getCityName());
                // The offset is taken from the current instant at bind time, so it follows
                // daylight saving. ZoneOffset.UTC prints as "Z", which is replaced so the label
                // reads "GMT+00:00"; a +05:30 zone reads "GMT+05:30".
                String offset = !ZonedDateTime.now(ZoneId.of(city.getZoneId())).getOffset().toString().equals("Z") ? ZonedDateTime.now(ZoneId.of(city.getZoneId())).getOffset().toString() : "+00:00";
                cityViewHolder.offset.setText("GMT" + offset);
                break;
            case 1 :
                SearchResultHolder resultHolder = (SearchResultHolder) holder;
                Unit unit = (Unit) items.get(position);
                resultHolder.titleView.setText(unit.getLongLabel());
                resultHolder.categoryView.setText(unit.getCategory());
                resultHolder.subtitleView.setText(unit.getShortLabel());
                break;
            default:
                UnitViewHolder unitViewHolder = (UnitViewHolder) holder;
                Unit unitToShow = (Unit) this.items.get(position);
                unitViewHolder.nameText.setText(unitToShow.getLongLabel());
                unitViewHolder.symbolText.setText(unitToShow.getShortLabel());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Switches on the field, not on the viewType parameter, so every row of one adapter gets
        // the same holder class.
        switch (this.viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(
                        R.layout.city_list_item, null);
                CityViewHolder cityHolder = new CityViewHolder(view);
                // Views are looked up once per holder, so binding only has to set text.
                cityHolder.cityName = view.findViewById(R.id.txtCityLabel);
                cityHolder.offset = view.findViewById(R.id.txtOffsetLabel);
                // Throws ClassCastException unless a type-0 adapter was built with a
                // CityPickerDialog as owner.
                cityHolder.owner = (CityPickerDialog) owner;
                view.setOnClickListener(cityHolder);
                return cityHolder;
            case 1:
                view = LayoutInflater.from((MainSearchActivity) context).inflate(
                        R.layout.list_item_search, null);
                SearchResultHolder resultHolder = new SearchResultHolder(view);
                resultHolder.titleView = view.findViewById(R.id.titleText);
                resultHolder.categoryView = view.findViewById(R.id.categoryLabel);
                resultHolder.subtitleView = view.findViewById(R.id.subtitleText);
                resultHolder.activity = ((MainSearchActivity) owner);
                view.setOnClickListener(resultHolder);
                return resultHolder;
            default:
                view = LayoutInflater.from(context).inflate(
                        R.layout.unit_list_item, null);
                UnitViewHolder unitHolder = new UnitViewHolder(view);
                unitHolder.nameText = view.findViewById(R.id.titleText);
                unitHolder.symbolText = view.findViewById(R.id.subtitleText);
                unitHolder.owner = (UnitListFragment) owner;
                view.setOnClickListener(unitHolder);
                return unitHolder;
        }
    }
}
