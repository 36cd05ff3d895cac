/*
 * Filters units or bookmarks through a single Predicate. kind picks the check and arg supplies
 * what it checks against: a list of ids to leave out, or the fragment whose current category must
 * match.
 */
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

    public UnitFilterPredicate(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    public final boolean test(Object obj) {
        // Starts true, so an item passes unless a check below clears it.
        boolean keep = true;
        switch (this.kind) {
            // Kinds 0 and 1 run the same check. arg must be a List and obj a Unit, or the casts
            // throw ClassCastException.
            case 0:
                List ids = (List) this.arg;
                Unit unit = (Unit) obj;
                Integer unitId = Integer.valueOf(unit.getUnitId());
                // The id is boxed so that contains compares it with the stored Integer values by
                // equals. The search is linear in the list size.
                if (ids.contains(unitId)) {
                    keep = false;
                }
                return keep;
            case 1:
                // As in kind 0, an empty list keeps every unit.
                List storedIds = (List) this.arg;
                Unit candidate = (Unit) obj;
                Integer candidateId = Integer.valueOf(candidate.getUnitId());
                if (storedIds.contains(candidateId)) {
                    keep = false;
                }
                return keep;
            default:
                BookmarkListFragment bookmarkListFragment = (BookmarkListFragment) this.arg;
                Bookmark bookmark = (Bookmark) obj;
                // A null fragment in arg fails here with NullPointerException on the first test,
                // not at construction.
                Objects.requireNonNull(bookmarkListFragment);
                // The category is read at test time, so changing currentCategory changes later
                // results.
                if (bookmark.getConversionCategory() != bookmarkListFragment.currentCategory) {
                    keep = false;
                }
                return keep;
        }
    }
}
