package app.ui;

import com.ralteza.unitconverter.model.Unit;

import java.util.List;
import java.util.function.Consumer;

/**
 * Appends each unit's id, boxed as Integer, to the shared list. Both kinds do the same thing, and
 * repeated units add repeated ids. The list matches what UnitFilterPredicate's contains check expects.
 */
public final class UnitIdCollector implements Consumer {
    public final List ids;
    public final int kind;

    public UnitIdCollector(int kind, List ids) {
        this.kind = kind;
        this.ids = ids;
    }

    public final void accept(Object obj) {
        List ids = this.ids;
        switch (this.kind) {
            case 0:
                Unit unit = (Unit) obj;
                ids.add(Integer.valueOf(unit.getUnitId()));
                return;
            default:
                Unit next = (Unit) obj;
                ids.add(Integer.valueOf(next.getUnitId()));
                return;
        }
    }
}
