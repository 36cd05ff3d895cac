package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.BookmarkListFragment;
import app.ui.BookmarkViewHolder;
import app.ui.SettingsHandler;
import com.ralteza.unitconverter.ConverterActivity;
import com.ralteza.unitconverter.R;
import com.ralteza.unitconverter.model.Bookmark;
import com.ralteza.unitconverter.model.Unit;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The bookmark row's popup (CallbackAdapter kind 12) acts on the row of the category-filtered list. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkPopupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copyAndDeleteTheRowShownInTheFilteredList() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_first_run", false)
                .putBoolean("is_updated", false).putBoolean("premium_removeads_purchased", true).commit();
        Unit kg = new Unit(301, 3, "Kilogram", "kg", "kg"), g = new Unit(302, 3, "Gram", "g", "g");
        Unit ft = new Unit(107, 1, "Foot", "ft", "ft"), m = new Unit(102, 1, "Metre", "m", "m");
        Bookmark mass = new Bookmark(3, "1", "1000", "Kilogram", "Gram", kg, g, "1", "", 0, 0);
        Bookmark ten = new Bookmark(1, "10", "3.048", "Foot", "Metre", ft, m, "10", "", 0, 0);
        Bookmark twenty = new Bookmark(1, "20", "6.096", "Foot", "Metre", ft, m, "20", "", 0, 0);
        new SettingsHandler(context, 1).saveBookmarks(new ArrayList<>(Arrays.asList(mass, ten, twenty)));

        // The length converter's bookmarks sheet lists only the two length bookmarks.
        Intent intent = new Intent(context, ConverterActivity.class).putExtra("currentConversionCategory", 1);
        ConverterActivity activity = Robolectric.buildActivity(ConverterActivity.class, intent).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_bookmarks);
        shadowOf(Looper.getMainLooper()).idle();
        BookmarkListFragment sheet = (BookmarkListFragment) activity.getSupportFragmentManager().findFragmentByTag("BookmarksFragment");
        RecyclerView list = sheet.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        BookmarkViewHolder firstRow = (BookmarkViewHolder) list.findViewHolderForAdapterPosition(0);

        new CallbackAdapter(12, firstRow).onMenuItemClick(new RoboMenuItem(2131361917));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10 Foot = 3.048 Metre", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        new CallbackAdapter(12, firstRow).onMenuItemClick(new RoboMenuItem(2131361918));
        assertEquals(Arrays.asList(mass, twenty), new SettingsHandler(context, 1).getBookmarks());
        assertEquals(Arrays.asList(twenty), sheet.visibleBookmarks);
    }
}
