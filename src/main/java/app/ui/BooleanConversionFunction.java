package app.ui;

import com.ralteza.unitconverter.BatchConverterActivity;

import java.math.BigDecimal;
import java.util.function.Function;

/**
 * Turns a BigDecimal into display text through the static formatValue. The result depends only on
 * the value and the flag, not on the activity held here.
 */
public final class BooleanConversionFunction implements Function<BigDecimal, String> {
    public final BatchConverterActivity activity;
    public final int kind;

    public BooleanConversionFunction(BatchConverterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    public String apply(BigDecimal value) {
        // Only kind 1 passes true. Every other kind, including any value outside 0 to 25, formats
        // with false.
        switch (this.kind) {
            case 0:
                // Input must be a BigDecimal, otherwise the cast throws ClassCastException.
                return BatchConverterActivity.formatValue((BigDecimal) value, Boolean.valueOf(false));
            case 1:
                // This is the single branch whose flag differs.
                return BatchConverterActivity.formatValue((BigDecimal) value, Boolean.valueOf(true));
            case 2:
                Boolean valueOf = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf);
            case 3:
                Boolean valueOf2 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf2);
            case 4:
                Boolean valueOf3 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf3);
            case 5:
                Boolean valueOf4 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf4);
            case 6:
                Boolean valueOf5 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf5);
            case 7:
                Boolean valueOf6 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf6);
            case 8:
                Boolean valueOf7 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf7);
            case 9:
                Boolean valueOf8 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf8);
            case 10:
                Boolean valueOf9 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf9);
            case 11:
                Boolean valueOf10 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf10);
            case 12:
                Boolean valueOf11 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf11);
            case 13:
                Boolean valueOf12 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf12);
            case 14:
                Boolean valueOf13 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf13);
            case 15:
                Boolean valueOf14 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf14);
            case 16:
                Boolean valueOf15 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf15);
            case 17:
                Boolean valueOf16 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf16);
            case 18:
                Boolean valueOf17 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf17);
            case 19:
                Boolean valueOf18 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf18);
            case 20:
                Boolean valueOf19 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf19);
            case 21:
                Boolean valueOf20 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf20);
            case 22:
                Boolean valueOf21 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf21);
            case 23:
                Boolean valueOf22 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf22);
            case 24:
                Boolean valueOf23 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf23);
            case 25:
                Boolean valueOf24 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf24);
            // Unlisted kinds format exactly like kind 0.
            default:
                Boolean valueOf25 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) value, valueOf25);
        }
    }

    public final Function compose(Function function) {
        return Function.super.compose(function);
    }
}
