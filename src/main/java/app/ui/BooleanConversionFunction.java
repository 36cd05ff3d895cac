/*
 * Maps a converted BigDecimal to its display string for the batch list, as the formatting step
 * after a unit conversion. Kind 1 is the only kind that calls formatValue with true. Kinds 0 and 2
 * through 25, and any other value through the default branch, pass false, so all of them format
 * alike. andThen and compose just forward to the Function interface's default implementations, so
 * chaining behaves the same for each kind.
 */
package app.ui;

import com.ralteza.unitconverter.BatchConverterActivity;

import java.math.BigDecimal;
import java.util.function.Function;

public final class BooleanConversionFunction implements Function<BigDecimal, String> {
    public final BatchConverterActivity activity;
    /**
     * Set once at construction. Only the value 1 changes the output, and unknown values fall to
     * the default branch rather than failing.
     */
    public final int kind;

    public BooleanConversionFunction(BatchConverterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    /**
     * The switch runs on every call, but kind never changes after construction, so one instance
     * always formats in the same way. Handling of a null value is left to formatValue.
     */
    public String apply(BigDecimal value) {
        switch (this.kind) {
            case 0:
                return BatchConverterActivity.formatValue(value, false);
            case 1:
                // The only call that sets the flag to true.
                return BatchConverterActivity.formatValue(value, true);
            case 2:
                return BatchConverterActivity.formatValue(value, false);
            case 3:
                return BatchConverterActivity.formatValue(value, false);
            case 4:
                return BatchConverterActivity.formatValue(value, false);
            case 5:
                return BatchConverterActivity.formatValue(value, false);
            case 6:
                return BatchConverterActivity.formatValue(value, false);
            case 7:
                return BatchConverterActivity.formatValue(value, false);
            case 8:
                return BatchConverterActivity.formatValue(value, false);
            case 9:
                return BatchConverterActivity.formatValue(value, false);
            case 10:
                return BatchConverterActivity.formatValue(value, false);
            case 11:
                return BatchConverterActivity.formatValue(value, false);
            case 12:
                return BatchConverterActivity.formatValue(value, false);
            case 13:
                return BatchConverterActivity.formatValue(value, false);
            case 14:
                return BatchConverterActivity.formatValue(value, false);
            case 15:
                return BatchConverterActivity.formatValue(value, false);
            case 16:
                return BatchConverterActivity.formatValue(value, false);
            case 17:
                return BatchConverterActivity.formatValue(value, false);
            case 18:
                return BatchConverterActivity.formatValue(value, false);
            case 19:
                return BatchConverterActivity.formatValue(value, false);
            case 20:
                return BatchConverterActivity.formatValue(value, false);
            case 21:
                return BatchConverterActivity.formatValue(value, false);
            case 22:
                return BatchConverterActivity.formatValue(value, false);
            case 23:
                return BatchConverterActivity.formatValue(value, false);
            case 24:
                return BatchConverterActivity.formatValue(value, false);
            case 25:
                return BatchConverterActivity.formatValue(value, false);
            default:
                // Reached for any kind above 25 or below 0, with the same result as the listed
                // false cases.
                return BatchConverterActivity.formatValue(value, false);
        }
    }

    /**
     * compose runs the given function first and passes its result into apply, so that function
     * must yield a BigDecimal.
     */
    public final Function compose(Function function) {
        return Function.super.compose(function);
    }
}
