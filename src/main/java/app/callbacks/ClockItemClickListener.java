/*
 * Routes a click to one of eight screen actions, chosen by the kind fixed at construction. Target
 * and payload are stored as Object and cast inside each branch, so a mismatched pair fails with
 * ClassCastException only when clicked. The two undo branches drop the bookmark from the
 * activity's in-memory set and then persist a copied list. The search branch reads the saved
 * conversion mode to choose which screen to open.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import app.ui.ClockViewHolder;
import app.ui.SettingsHandler;
import app.ui.WorldTimeFragment;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.ConverterActivity;
import com.ralteza.unitconverter.MainSearchActivity;
import com.ralteza.unitconverter.WorldTimeActivity;
import com.ralteza.unitconverter.model.Bookmark;
import com.ralteza.unitconverter.model.Unit;
import java.util.ArrayList;

/**
 * Click listener of several screens; kind picks the branch, target and payload are what that
 * branch casts them to:
 * 1 batch converter's "bookmark added" snackbar action (BatchConverterActivity, Bookmark): undo;
 * 2 a world clock row (ClockViewHolder, WorldTimeActivity): that clock's options;
 * 3 the local time header card (WorldTimeViewHolder, WorldTimeActivity): its options;
 * 4 converter's "bookmark added" snackbar action (ConverterActivity, Bookmark): undo;
 * 5 the categories tab's pro banner dismiss view (the banner View, SettingsHandler of prefs);
 * 6 a search screen quick-convert chip (MainSearchActivity, Unit): open its category;
 * 7 and 8 the world time sheet's time and date fields (WorldTimeFragment, MaterialTimePicker or
 * MaterialDatePicker): show the picker.
 */
public final class ClockItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object payload;

    public ClockItemClickListener(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Only 1 through 7 are matched. Kind 8 and any unlisted kind fall to default and are
        // treated as the date picker.
        switch (kind) {
            case 1: {
                // The bookmark just added leaves the set again and the set is saved.
                BatchConverterActivity activity = (BatchConverterActivity) target;
                activity.bookmarks.remove(payload);
                // The set is copied into a new ArrayList before saving, so the list passed to
                // saveBookmarks is a snapshot that later changes to the set do not alter.
                activity.settings.saveBookmarks(new ArrayList<Bookmark>(activity.bookmarks));
                return;
            }
            // For example, the holder at adapter position 1, which shows the first clock, opens
            // options for index 0.
            case 2:
                // Adapter positions are one ahead of the clock list (row 0 is the header).
                ((WorldTimeActivity) payload).showClockOptions(((ClockViewHolder) target).getAdapterPosition() - 1);
                return;
            // Passes -1, an index no clock row can produce, since clock rows start at 0.
            case 3:
                ((WorldTimeActivity) payload).showClockOptions(-1);
                return;
            case 4: {
                ConverterActivity activity = (ConverterActivity) target;
                activity.bookmarks.remove(payload);
                activity.preferenceStore.saveBookmarks(new ArrayList<Bookmark>(activity.bookmarks));
                return;
            }
            case 5:
                ((View) target).setVisibility(View.GONE);
                ((SettingsHandler) payload).putBoolean("pro_walkthrough_required", false);
                return;
            case 6: {
                // As a search result click: mode 100 opens the converter, 200 the batch converter.
                MainSearchActivity activity = (MainSearchActivity) target;
                Unit unit = (Unit) payload;
                // The mode defaults to 100 when it was never saved, so the converter opens. A
                // stored 300, for example, maps to no screen and the click does nothing.
                int mode = ((SharedPreferences) activity.prefs.getDelegate()).getInt("conversion_mode", 100);
                Class<?> screen = mode == 100 ? ConverterActivity.class : mode == 200 ? BatchConverterActivity.class : null;
                if (screen != null) {
                    Intent intent = new Intent(activity, screen);
                    intent.putExtra("currentConversionCategory", unit.getCategoryId());
                    intent.putExtra("searchedUnit", unit);
                    activity.startActivity(intent);
                }
                return;
            }
            // Both pickers are shown on the fragment's child fragment manager under the tags
            // TimePicker and DatePicker, so they are tied to the fragment rather than the
            // activity.
            case 7:
                ((MaterialTimePicker) payload).show(((WorldTimeFragment) target).getChildFragmentManager(), "TimePicker");
                return;
            default:
                ((MaterialDatePicker<?>) payload).show(((WorldTimeFragment) target).getChildFragmentManager(), "DatePicker");
        }
    }
}
