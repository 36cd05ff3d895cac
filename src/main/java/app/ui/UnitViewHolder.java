/*
 * Row click handler for a unit picker list: the holder reads its adapter position, takes the unit
 * at that index in the owner fragment's visibleUnits, hands it to the host activity as the from or
 * to unit, and then dismisses the owner.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.ConverterActivity;
import com.ralteza.unitconverter.model.Unit;

public final class UnitViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView nameText;
    public TextView symbolText;
    public UnitListFragment owner;

    public UnitViewHolder(View itemView) { super(itemView); }

    @Override
    public final void onClick(View view) {
        int position = this.getAdapterPosition();
        UnitListFragment owner = this.owner;
        // A position of -1, as for a row with no adapter position, or an empty list skips the
        // selection but still dismisses.
        if (owner.visibleUnits.size() > 0 && position >= 0) {
            int changeType = owner.changeUnitType;

            if (changeType == 100) {
                // Conversion mode 200 sends the from unit to BatchConverterActivity; a to-unit
                // change always goes to ConverterActivity.
                if (owner.conversionMode == 200) {
                    ((BatchConverterActivity) owner.requireActivity()).setFromUnit((Unit) owner.visibleUnits.get(position));
                } else {
                    ((ConverterActivity) owner.requireActivity()).setFromUnit((Unit) owner.visibleUnits.get(position));
                }
            } else if (changeType == 200) {
                ((ConverterActivity) owner.requireActivity()).setToUnit((Unit) owner.visibleUnits.get(position));
            }
        }

        owner.dismiss();
    }
}
