package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.ralteza.unitconverter.model.Bookmark;
import com.ralteza.unitconverter.model.Unit;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preferences store's lists and bookmarks, written and read back as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHandlerStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsRoundTripWithTheSeparatorWorldTimeReads() {
        SettingsHandler store = new SettingsHandler(context, 1);
        store.putIntList("ManageableUnitList1", Arrays.asList(107, 102, 119));
        assertEquals(Arrays.asList(107, 102, 119), store.getIntList("ManageableUnitList1"));

        // Clocks are JSON strings (with commas); WorldTimeActivity splits them with its own literal.
        ArrayList<String> clocks = new ArrayList<>(Arrays.asList("{\"a\":1,\"b\":2}", "{\"c\":3}"));
        store.putStringList("ClocksList", clocks);
        String stored = ((SharedPreferences) store.getDelegate()).getString("ClocksList", "");
        assertEquals(clocks, Arrays.asList(TextUtils.split(stored, "\u201a\u2017\u201a")));

        // Nothing stored: empty lists, not a parse error.
        assertTrue(store.getIntList("ManageableUnitList2").isEmpty());
        assertTrue(store.getBookmarks().isEmpty());
    }

    @Test
    public void bookmarksRoundTrip() {
        Unit foot = new Unit(107, 1, "Foot", "ft", "ft");
        Unit metre = new Unit(102, 1, "Metre", "m", "m");
        ArrayList<Bookmark> saved = new ArrayList<>(Arrays.asList(
                new Bookmark(1, "10", "3.048", "Foot", "Metre", foot, metre, "10", "", 0, 0),
                new Bookmark(1, "1,234.5", "376.2756", "Foot", "Metre", foot, metre, "1234", "5", 1, 0)));
        new SettingsHandler(context, 1).saveBookmarks(saved);

        ArrayList<Bookmark> read = new SettingsHandler(context, 1).getBookmarks();
        assertEquals(saved, read);
        assertEquals("1,234.5", read.get(1).getFromValue());
        assertEquals("376.2756", read.get(1).getToValue());
        assertEquals(102, read.get(1).getToUnitObj().getUnitId());
    }
}
