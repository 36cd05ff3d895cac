package app.ui;

import com.ralteza.unitconverter.BatchConverterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Must run on the UI thread, since it changes the adapter behind a visible list.
 */
public final class BatchListUpdater implements Runnable {
    public final BatchConverterActivity activity;
    public final List items;
    public final int mode;

    public BatchListUpdater(BatchConverterActivity activity2, List arrayList, int i) {
        this.mode = i;
        this.activity = activity2;
        this.items = arrayList;
    }

    public final void run() {
        switch (mode) {
            case 0:
                BatchConverterActivity batchConverterActivity = this.activity;
                UnitListAdapter unitListAdapter = batchConverterActivity.unitAdapter;
                List arrayList = this.items;
                // Mode 0 keeps the current units and swaps only the values, notifying as many rows
                // as there are values.
                unitListAdapter.values = arrayList;
                unitListAdapter.notifyItemRangeChanged(0, arrayList.size());
                // The activity keeps the same list instance that the adapter shows.
                batchConverterActivity.valuesSnapshot = arrayList;
                return;
            default:
                BatchConverterActivity batchConverterActivity2 = this.activity;
                UnitListAdapter unitListAdapter2 = batchConverterActivity2.unitAdapter;
                // Other modes also install the activity's unit list. The row count comes from that
                // list, so values are expected to line up with units index for index.
                ArrayList arrayList2 = batchConverterActivity2.unitList;
                unitListAdapter2.units = arrayList2;
                List list = this.items;
                unitListAdapter2.values = list;
                unitListAdapter2.notifyItemRangeChanged(0, arrayList2.size());
                batchConverterActivity2.unitsSnapshot = batchConverterActivity2.unitList;
                batchConverterActivity2.valuesSnapshot = list;
                return;
        }
    }
}
