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
                BatchListAdapter batchListAdapter = batchConverterActivity.batchAdapter;
                List arrayList = this.items;
                // Mode 0 keeps the current units and swaps only the values, notifying as many rows
                // as there are values.
                batchListAdapter.values = arrayList;
                batchListAdapter.a.d(0, (Object) null, arrayList.size());
                // The activity keeps the same list instance that the adapter shows.
                batchConverterActivity.shownValues = arrayList;
                return;
            default:
                BatchConverterActivity batchConverterActivity2 = this.activity;
                BatchListAdapter batchListAdapter2 = batchConverterActivity2.batchAdapter;
                // Other modes also install the activity's unit list. The row count comes from that
                // list, so values are expected to line up with units index for index.
                ArrayList arrayList2 = batchConverterActivity2.unitList;
                batchListAdapter2.units = arrayList2;
                List list = this.items;
                batchListAdapter2.values = list;
                batchListAdapter2.a.d(0, (Object) null, arrayList2.size());
                batchConverterActivity2.shownUnits = batchConverterActivity2.unitList;
                batchConverterActivity2.shownValues = list;
                return;
        }
    }
}
