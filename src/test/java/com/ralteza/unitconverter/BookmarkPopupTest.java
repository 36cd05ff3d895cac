/*
 * Seeds three stored bookmarks, one Mass entry first and two Length entries after it, then opens
 * the Length converter's bookmark sheet, whose list shows only the Length ones. Copy and delete
 * from the first row's popup must act on the "10 Foot" entry, the first filtered row, not on
 * stored index 0. The delete must drop that entry from storage and from the sheet's visible list.
 */
package com.ralteza.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.BookmarkListFragment;
import app.ui.SettingsHandler;
import com.ralteza.unitconverter.model.Bookmark;
import com.ralteza.unitconverter.model.Unit;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bookmark row's popup acts on the row of the category-filtered list, not on the stored list's index. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkPopupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copyAndDeleteTheRowShownInTheFilteredList() {
        // commit() writes synchronously, so the activity built next reads these flags.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_first_run", false)
                .putBoolean("is_updated", false).putBoolean("premium_removeads_purchased", true).commit();
        Unit kg = new Unit(301, 3, "Kilogram", "kg", "kg"), g = new Unit(302, 3, "Gram", "g", "g");
        Unit ft = new Unit(107, 1, "Foot", "ft", "ft"), m = new Unit(102, 1, "Metre", "m", "m");
        Bookmark mass = new Bookmark(3, "1", "1000", "Kilogram", "Gram", kg, g, "1", "", 0, 0);
        Bookmark ten = new Bookmark(1, "10", "3.048", "Foot", "Metre", ft, m, "10", "", 0, 0);
        Bookmark twenty = new Bookmark(1, "20", "6.096", "Foot", "Metre", ft, m, "20", "", 0, 0);
        // Stored order puts Mass at index 0. A popup working from the stored index would copy or
        // delete the Mass entry instead.
        new SettingsHandler(context, 1).saveBookmarks(new ArrayList<>(Arrays.asList(mass, ten, twenty)));

        // The length converter's bookmarks sheet lists only the two length bookmarks.
        ConverterActivity activity = ConverterTest.open(1);
        shadowOf(activity).clickMenuItem(R.id.action_bookmarks);
        shadowOf(Looper.getMainLooper()).idle();
        BookmarkListFragment sheet = (BookmarkListFragment) activity.getSupportFragmentManager().findFragmentByTag("BookmarksFragment");
        RecyclerView list = sheet.recyclerView;
        // Measuring and laying out the list by hand binds its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookmark_menu_button).performClick();
        BookmarksTest.clickPopupItem(R.id.bookmark_copy);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is from value and from unit, then equals, then to value and to unit.
        assertEquals("10 Foot = 3.048 Metre", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookmark_menu_button).performClick();
        BookmarksTest.clickPopupItem(R.id.bookmark_delete);
        // Storage keeps the other two in their order, while the sheet's visible list keeps only
        // the remaining Length entry.
        assertEquals(Arrays.asList(mass, twenty), new SettingsHandler(context, 1).getBookmarks());
        assertEquals(Arrays.asList(twenty), sheet.visibleBookmarks);
    }
}
