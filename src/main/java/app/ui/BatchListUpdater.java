/*
 * Applies a finished batch conversion to the activity's list adapter and records what was shown.
 * Mode 0 replaces only the values; any other mode also swaps in the activity's current unit list,
 * so the adapter's units and values change together.
 */
package app.ui;

import com.ralteza.unitconverter.BatchConverterActivity;

import java.util.ArrayList;
import java.util.List;

public final class BatchListUpdater implements Runnable {
    public final BatchConverterActivity activity;
    public final List items;
    /**
     * 0 refreshes the values only; every other value also refreshes the unit list.
     */
    public final int mode;

    public BatchListUpdater(BatchConverterActivity activity, List values, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = values;
    }

    public final void run() {
        switch (mode) {
            case 0:
                BatchConverterActivity batchConverterActivity = this.activity;
                UnitListAdapter unitListAdapter = batchConverterActivity.unitAdapter;
                List values = this.items;
                unitListAdapter.values = values;
                // The refreshed range starts at row 0 and spans as many rows as there are new
                // values.
                unitListAdapter.notifyItemRangeChanged(0, values.size());
                batchConverterActivity.valuesSnapshot = values;
                return;
            default:
                BatchConverterActivity host = this.activity;
                UnitListAdapter adapter = host.unitAdapter;
                ArrayList units = host.unitList;
                adapter.units = units;
                List newValues = this.items;
                adapter.values = newValues;
                adapter.notifyItemRangeChanged(0, units.size());
                // Both snapshots are stored after the adapter has been updated, so they match what
                // the adapter now holds.
                host.unitsSnapshot = host.unitList;
                host.valuesSnapshot = newValues;
                return;
        }
    }
}
