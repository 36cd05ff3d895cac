/*
 * Opens a converter for a tapped search result. The public fields are filled by whoever creates
 * the holder; activity supplies both the preferences and visibleItems. The item at the tapped
 * position is passed as the searched unit, and its category id as the converter's category.
 * conversion_mode 100 (the default) selects ConverterActivity, 200 selects BatchConverterActivity,
 * and any other value ignores the tap.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.ConverterActivity;
import com.ralteza.unitconverter.MainSearchActivity;

public final class SearchResultHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleView;
    public TextView subtitleView;
    public TextView categoryView;
    /**
     * Must be set before the first click, because onClick reads the preferences and the result
     * list through it.
     */
    public MainSearchActivity activity;

    @Override
    public final void onClick(View v) {
        int position = getAdapterPosition();
        MainSearchActivity ctx = activity;
        if (((SharedPreferences) ctx.prefs.getDelegate()).getInt("conversion_mode", 100) == 100) {
            // NO_POSITION is returned when the row no longer maps to an item; the tap is then
            // ignored rather than indexing the list with -1.
            if (position != RecyclerView.NO_POSITION) {
                Intent intent = new Intent(ctx, ConverterActivity.class);
                intent.putExtra("currentConversionCategory", ctx.visibleItems.get(position).getCategoryId());
                intent.putExtra("searchedUnit", ctx.visibleItems.get(position));
                ctx.startActivity(intent);
            }
        } else if (((SharedPreferences) ctx.prefs.getDelegate()).getInt("conversion_mode", 100) == 200 && position != RecyclerView.NO_POSITION) {
            Intent intent = new Intent(ctx, BatchConverterActivity.class);
            intent.putExtra("currentConversionCategory", ctx.visibleItems.get(position).getCategoryId());
            intent.putExtra("searchedUnit", ctx.visibleItems.get(position));
            ctx.startActivity(intent);
        }
    }

    /**
     * The views and the activity are left unset here and must be assigned by the creator.
     */
    public SearchResultHolder(View itemView) {
        super(itemView);
    }

}
