package app.ui;

import android.view.View;
import android.widget.TextView;

import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.model.Unit;

import y0.m0_2;

public final class UnitViewHolder2 extends m0_2 implements View.OnClickListener, View.OnLongClickListener {
    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;
    public BatchConverterActivity converterActivity;
    public BatchConverterActivity selectionActivity;

    /**
     * A click on that one view id converts the unit in shownUnits at the index f() returns. Any
     * other click selects the row.
     */
    public final void onClick(View view) {
        if (view.getId() == 2131361901) {
            this.converterActivity.onUnitValueClick((Unit) this.converterActivity.shownUnits.get(f()));
            return;
        }
        this.selectionActivity.onUnitClick(f());
    }

    /**
     * Returns true so the long press is consumed and no click follows.
     */
    public final boolean onLongClick(View view) {
        this.selectionActivity.onUnitClick(f());
        return true;
    }

    public UnitViewHolder2(View view) {
        super(view);
    }
}
