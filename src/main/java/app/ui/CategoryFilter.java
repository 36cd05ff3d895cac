package app.ui;

import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.ConverterActivity;
import com.ralteza.unitconverter.model.Bookmark;
import com.ralteza.unitconverter.model.Unit;

import j$.util.Objects;
import j$.util.function.Predicate$_CC;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * Kinds 0 and 1 keep units whose id is absent from the given list. Any other kind keeps bookmarks
 * in the fragment's current category.
 */
public final class CategoryFilter implements Predicate {
    public final Object arg;
    public final int kind;

    public CategoryFilter(int i, Object obj) {
        this.kind = i;
        this.arg = obj;
    }

    public final Predicate and(Predicate predicate) {
        int i = this.kind;
        return Predicate$_CC.$default$and(this, predicate);
    }

    public final Predicate negate() {
        switch (this.kind) {
            case 0:
                return Predicate$_CC.$default$negate(this);
            case 1:
                return Predicate$_CC.$default$negate(this);
            default:
                return Predicate$_CC.$default$negate(this);
        }
    }

    public final Predicate or(Predicate predicate) {
        int i = this.kind;
        return Predicate$_CC.$default$or(this, predicate);
    }

    public final boolean test(Object obj) {
        // Starts true, so an item passes unless a check below clears it.
        boolean z = true;
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) this.arg;
                Unit unit = (Unit) obj;
                int i = BatchConverterActivity.decimalPlaces;
                Integer valueOf = Integer.valueOf(unit.getUnitId());
                // The id is boxed so that contains compares it with the stored Integer values by
                // equals. The search is linear in the list size.
                if (arrayList.contains(valueOf)) {
                    z = false;
                }
                return z;
            case 1:
                ArrayList arrayList2 = (ArrayList) this.arg;
                Unit unit2 = (Unit) obj;
                boolean z2 = ConverterActivity.statusRefresh;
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
