/*
 * Tests, case-insensitively, whether the query is a substring of one field of a City or Unit, with
 * the field chosen by mode. SearchTextWatcher combines several instances with Predicate.or, so an
 * item matches when any of its searched fields does.
 */
package app.ui;

import com.ralteza.unitconverter.model.City;
import com.ralteza.unitconverter.model.Unit;

import java.util.function.Predicate;

// Matches a city (modes 0-1) or a unit (modes 2-6) field against the query
public final class SearchFilter implements Predicate {
    public final String query;
    public final int mode;
    public SearchFilter(String query, int mode) {
        this.mode = mode;
        this.query = query;
    }
    @Override
    public final boolean test(Object item) {
        switch (mode) {
            case 0:
                return ((City) item).getCityName().toLowerCase()
                    .contains(query.toLowerCase().trim());
            case 1:
                return ((City) item).getCountry().toLowerCase()
                    .contains(query.toLowerCase().trim());
            case 2:
                return ((Unit) item).getLongLabel().toLowerCase()
                        .contains(query.toLowerCase().trim());
            case 3:
                return ((Unit) item).getShortLabel().toLowerCase()
                        .contains(query.toLowerCase().trim());
            case 4:
                return ((Unit) item).getCategory().toLowerCase()
                        .contains(query.toLowerCase().trim());
            case 5:
                return ((Unit) item).getLongLabel().toLowerCase()
                        .contains(query.toLowerCase().trim());
            default:
                return ((Unit) item).getShortLabel().toLowerCase()
                        .contains(query.toLowerCase().trim());
        }
    }
}
