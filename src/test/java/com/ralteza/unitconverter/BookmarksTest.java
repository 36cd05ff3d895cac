/*
 * Exercises bookmarks end to end through the batch screen and the single converter, reusing
 * BatchConverterTest's helpers to type values and reach rows. Small helpers add a row's bookmark
 * through its result sheet, read the persisted list, open and close the bookmarks sheet, and click
 * a popup menu item by walking the window manager's views. The tests cover duplicates, applying
 * and deleting from the list, the currency refusal, opening from the main screen, the ten-entry
 * free limit, and that a deleted bookmark stays gone after a later add.
 */
package com.ralteza.unitconverter;

import static com.ralteza.unitconverter.BatchConverterTest.DIGIT;
import static com.ralteza.unitconverter.BatchConverterTest.assertRow;
import static com.ralteza.unitconverter.BatchConverterTest.idle;
import static com.ralteza.unitconverter.BatchConverterTest.label;
import static com.ralteza.unitconverter.BatchConverterTest.open;
import static com.ralteza.unitconverter.BatchConverterTest.press;
import static com.ralteza.unitconverter.BatchConverterTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SettingsHandler;

import com.ralteza.unitconverter.model.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Add, list, apply and delete bookmarks; the currency refusal; the free limit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class BookmarksTest {

    /** Adds the row of unitId to the bookmarks from its result sheet. */
    static void bookmark(BatchConverterActivity a, int unitId) {
        // Each idle lets a fragment transaction run: the first makes the sheet exist, and the
        // second lets its add action finish before the caller continues.
        row(a, unitId).findViewById(R.id.batch_unit_more).performClick();
        idle();
        a.getSupportFragmentManager().findFragmentByTag("MoreOptionsBottomSheet").requireView()
                .findViewById(R.id.add_new_bookmark).performClick();
        idle();
    }

    static List<Bookmark> stored(BatchConverterActivity a) {
        // Reads what is persisted, whatever any sheet on screen shows.
        return new SettingsHandler(a, 1).getBookmarks();
    }

    static View openList(BatchConverterActivity a) {
        // The menu item adds the sheet under the tag BookmarksFragment once the looper runs.
        shadowOf(a).clickMenuItem(R.id.action_bookmarks);
        idle();
        return a.getSupportFragmentManager().findFragmentByTag("BookmarksFragment").requireView();
    }

    /** Clicks an item of the popup menu that is showing (the last window added). */
    static void clickPopupItem(int itemId) {
        // A popup menu lives in its own window, outside the activity's view tree. The window
        // manager's private mViews list is read by reflection, and its last entry is taken as the
        // popup.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // findList returns null when the window has no ListView, so this throws in that case.
        ListView menu = findList(windows.get(windows.size() - 1));
        // The adapter's items are the menu's MenuItems, and every item whose id matches is
        // clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void addListApplyDelete() throws Exception {
        BatchConverterActivity a = open(1);
        press(a, DIGIT[2]);
        assertRow(a, 102, "2,000");
        bookmark(a, 102);
        bookmark(a, 107);
        bookmark(a, 102); // a duplicate is not added
        // Only the metre row and the foot row are stored.
        assertEquals(2, stored(a).size());

        // change the input, then apply the first bookmark from the list
        row(a, 105).performClick();
        // Switching to mile and clearing means the later checks of from unit and input can only
        // pass if the bookmark restored them.
        press(a, R.id.button_clearAll);
        View list = openList(a);
        RecyclerView rows = list.findViewById(R.id.bookmarks_recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("2,000", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.bookmark_to_value)).getText().toString());
        list.findViewById(R.id.bookmarks_walkthrough_close).performClick(); // the tip stays dismissed
        // Tapping a row restores its from unit (kilometre) and input 2, then closes the sheet.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(label(a, 101), ((TextView) a.findViewById(R.id.labelFromUnit)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.upperText)).getText().toString());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("BookmarksFragment"));

        // delete both from the row menus: the list and the stored set shrink, then the empty view shows
        list = openList(a);
        // The tip stays hidden on the reopened list because of the earlier close.
        assertEquals(View.GONE, list.findViewById(R.id.bookmarks_walkthrough).getVisibility());
        rows = list.findViewById(R.id.bookmarks_recycler);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookmark_menu_button).performClick();
        clickPopupItem(R.id.bookmark_delete);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, stored(a).size());
        // Row 0 was the metre bookmark, the first one added, so only the foot bookmark remains.
        assertEquals(label(a, 107), stored(a).get(0).getToUnit());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookmark_menu_button).performClick();
        clickPopupItem(R.id.bookmark_delete);
        assertEquals(0, stored(a).size());
        // With the last one deleted, the empty view replaces the list.
        assertEquals(View.VISIBLE, list.findViewById(R.id.bookmarks_empty).getVisibility());
    }

    @Test
    public void currencyIsRefused() throws Exception {
        // the converter refuses with its message; the batch sheet offers no bookmark button
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConverterActivity.class)
                .putExtra("currentConversionCategory", 8);
        ConverterActivity c = Robolectric.buildActivity(ConverterActivity.class, intent).setup().get();
        // In category 8 the converter's add-bookmark button shows a refusal toast and stores
        // nothing.
        c.findViewById(R.id.action_add_note_up).performClick();
        assertEquals(c.getString(2131952062), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new SettingsHandler(c, 1).getBookmarks().size());
        BatchConverterActivity a = open(8);
        row(a, a.unitsSnapshot.get(1).getUnitId()).findViewById(R.id.batch_unit_more).performClick();
        idle();
        // In this category the batch sheet hides its add-bookmark button instead of refusing
        // later.
        assertEquals(View.GONE, a.getSupportFragmentManager().findFragmentByTag("MoreOptionsBottomSheet")
                .requireView().findViewById(R.id.add_new_bookmark).getVisibility());
    }

    @Test
    public void allBookmarksFromMainOpenTheirConverter() throws Exception {
        BatchConverterActivity a = open(1);
        press(a, DIGIT[2]);
        assertRow(a, 102, "2,000");
        bookmark(a, 102);
        // MainActivity reads the same persisted bookmarks, so the one just added is its only row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_bookmarks);
        idle();
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag("BookmarksFragment").requireView()
                .findViewById(R.id.bookmarks_recycler);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity(); // batch mode was the last one used
        assertEquals(BatchConverterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("currentConversionCategory", 0));
        // The bookmark travels as a Parcelable extra with its to value intact.
        assertEquals("2,000", ((Bookmark) next.getParcelableExtra("Bookmark")).getToValue());
    }

    @Test
    public void eleventhBookmarkNeedsPremium() throws Exception {
        BatchConverterActivity a = open(1);
        press(a, DIGIT[3]);
        assertRow(a, 102, "3,000");
        // Each of the first ten rows is a different unit, so none is dropped as a duplicate, and
        // together they fill the free limit.
        for (int i = 0; i < 10; i++) bookmark(a, a.unitsSnapshot.get(i).getUnitId());
        assertEquals(10, stored(a).size());
        // Draining the queue here means the next read sees only what the eleventh add starts.
        shadowOf(a).getNextStartedActivity(); // none so far
        // The eleventh add starts UpgradeActivity and stores nothing.
        bookmark(a, a.unitsSnapshot.get(10).getUnitId());
        assertEquals(UpgradeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10, stored(a).size());
        // a delete in the list makes room: the next one is saved and the deleted one stays gone
        View list = openList(a);
        Bookmark deleted = stored(a).get(0);
        ((RecyclerView) list.findViewById(R.id.bookmarks_recycler)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.bookmark_menu_button).performClick();
        clickPopupItem(R.id.bookmark_delete);
        closeList(a);
        // The delete must free a slot in storage, not only in the list, so this add fits without
        // the upgrade screen.
        bookmark(a, a.unitsSnapshot.get(10).getUnitId());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(10, stored(a).size());
        // The count is back at 10, and the add did not bring back the deleted entry.
        assertFalse(stored(a).contains(deleted));
    }

    /**
     * Typed as AppCompatActivity so that both the converter and the batch screen can use it.
     */
    static void closeList(androidx.appcompat.app.AppCompatActivity a) {
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BookmarksFragment")).dismiss();
        idle();
    }

    @Test
    public void converterBookmarkAfterDeleteKeepsItGone() {
        ConverterActivity c = ConverterTest.open(1);
        ConverterTest.press(c, R.id.key_11, R.id.action_add_note_up); // 2
        shadowOf(c).clickMenuItem(R.id.action_bookmarks);
        idle();
        View list = c.getSupportFragmentManager().findFragmentByTag("BookmarksFragment").requireView();
        ((RecyclerView) list.findViewById(R.id.bookmarks_recycler)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.bookmark_menu_button).performClick();
        clickPopupItem(R.id.bookmark_delete);
        closeList(c);
        // key_12 appends 3, so the input becomes 23 before it is added.
        ConverterTest.press(c, R.id.key_12, R.id.action_add_note_up); // 23
        List<Bookmark> stored = new SettingsHandler(c, 1).getBookmarks();
        // Exactly one entry is stored, the 23 one: the deleted 2 did not return with the new add.
        assertEquals(1, stored.size());
        assertEquals("23", stored.get(0).getFromValue());
    }
}
