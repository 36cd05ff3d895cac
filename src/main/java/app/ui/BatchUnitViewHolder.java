/*
 * Row holder for the batch converter list. A click on the one child view sets the from-unit, while
 * other clicks and long presses open that row's options. The constructor leaves both activity
 * references null, so they must be assigned before any click arrives.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.ralteza.unitconverter.BatchConverterActivity;

import androidx.recyclerview.widget.RecyclerView;

public final class BatchUnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;
    public BatchConverterActivity converterActivity;
    public BatchConverterActivity selectionActivity;

    /**
     * A click on that one view id converts the unit in unitsSnapshot at the holder's adapter position. Any
     * other click selects the row.
     */
    public final void onClick(View view) {
        if (view.getId() == 2131361901) {
            // getAdapterPosition indexes unitsSnapshot directly, so position 2 picks the third
            // unit in the snapshot.
            this.converterActivity.setFromUnit(this.converterActivity.unitsSnapshot.get(getAdapterPosition()));
            return;
        }
        this.selectionActivity.showMoreOptions(getAdapterPosition());
    }

    /**
     * Returns true so the long press is consumed and no click follows.
     */
    public final boolean onLongClick(View view) {
        this.selectionActivity.showMoreOptions(getAdapterPosition());
        return true;
    }

    public BatchUnitViewHolder(View view) {
        super(view);
    }
}
