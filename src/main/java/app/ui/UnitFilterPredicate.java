package app.ui;

import com.ralteza.unitconverter.model.Bookmark;
import com.ralteza.unitconverter.model.Unit;

import java.util.Objects;

import java.util.List;
import java.util.function.Predicate;

/**
 * Kinds 0 and 1 keep units whose id is absent from the given list. Any other kind keeps bookmarks
 * in the fragment's current category.
 */
public final class UnitFilterPredicate implements Predicate {
    public final Object arg;
    public final int kind;

    public UnitFilterPredicate(int i, Object obj) {
        this.kind = i;
        this.arg = obj;
    }

    public final boolean test(Object obj) {
        // Starts true, so an item passes unless a check below clears it.
        boolean z = true;
        switch (this.kind) {
            case 0:
                List arrayList = (List) this.arg;
                Unit unit = (Unit) obj;
                Integer valueOf = Integer.valueOf(unit.getUnitId());
                // The id is boxed so that contains compares it with the stored Integer values by
                // equals. The search is linear in the list size.
                if (arrayList.contains(valueOf)) {
                    z = false;
                }
                return z;
            case 1:
                List arrayList2 = (List) this.arg;
                Unit unit2 = (Unit) obj;
                Integer valueOf2 = Integer.valueOf(unit2.getUnitId());
                if (arrayList2.contains(valueOf2)) {
                    z = false;
                }
                return z;
            default:
                BookmarkListFragment bookmarkListFragment = (BookmarkListFragment) this.arg;
                Bookmark bookmark = (Bookmark) obj;
                Objects.requireNonNull(bookmarkListFragment);
                // The category is read at test time, so changing currentCategory changes later
                // results.
                if (bookmark.getConversionCategory() != bookmarkListFragment.currentCategory) {
                    z = false;
                }
                return z;
        }
    }
}
