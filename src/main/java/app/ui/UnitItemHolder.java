/*
 * Holds a list row's container, two text views and an icon, looked up by id once in the
 * constructor so binding code can reuse them without repeated findViewById calls; an id missing
 * from the row layout leaves that field null.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteza.unitconverter.R;

/**
 * ViewHolder that looks up its views once.
 */
public final class UnitItemHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final View container;
    public final TextView titleText, subtitleText;
    public final ImageView iconImage;

    public UnitItemHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.unit_container);
        titleText = itemView.findViewById(R.id.unit_name);
        subtitleText = itemView.findViewById(R.id.unit_short_name);
        iconImage = itemView.findViewById(R.id.selected_ic);
    }
}
