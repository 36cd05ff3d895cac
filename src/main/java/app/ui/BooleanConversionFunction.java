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

    public BooleanConversionFunction(BatchConverterActivity activity2, int i) {
        this.kind = i;
        this.activity = activity2;
    }

    public final Function andThen(Function function) {
        int i = this.kind;
        return Function.super.andThen(function);
    }

    public String apply(BigDecimal obj) {
        // Only kind 1 passes true. Every other kind, including any value outside 0 to 25, formats
        // with false.
        switch (this.kind) {
            case 0:
                BatchConverterActivity batchConverterActivity = this.activity;
                int i = BatchConverterActivity.decimalPlaces;
                // Input must be a BigDecimal, otherwise the cast throws ClassCastException.
                return BatchConverterActivity.formatValue((BigDecimal) obj, Boolean.valueOf(false));
            case 1:
                BatchConverterActivity batchConverterActivity2 = this.activity;
                int i2 = BatchConverterActivity.decimalPlaces;
                // This is the single branch whose flag differs.
                return BatchConverterActivity.formatValue((BigDecimal) obj, Boolean.valueOf(true));
            case 2:
                BatchConverterActivity batchConverterActivity3 = this.activity;
                int i3 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf);
            case 3:
                BatchConverterActivity batchConverterActivity4 = this.activity;
                int i4 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf2 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf2);
            case 4:
                BatchConverterActivity batchConverterActivity5 = this.activity;
                int i5 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf3 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf3);
            case 5:
                BatchConverterActivity batchConverterActivity6 = this.activity;
                int i6 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf4 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf4);
            case 6:
                BatchConverterActivity batchConverterActivity7 = this.activity;
                int i7 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf5 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf5);
            case 7:
                BatchConverterActivity batchConverterActivity8 = this.activity;
                int i8 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf6 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf6);
            case 8:
                BatchConverterActivity batchConverterActivity9 = this.activity;
                int i9 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf7 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf7);
            case 9:
                BatchConverterActivity batchConverterActivity10 = this.activity;
                int i10 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf8 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf8);
            case 10:
                BatchConverterActivity batchConverterActivity11 = this.activity;
                int i11 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf9 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf9);
            case 11:
                BatchConverterActivity batchConverterActivity12 = this.activity;
                int i12 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf10 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf10);
            case 12:
                BatchConverterActivity batchConverterActivity13 = this.activity;
                int i13 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf11 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf11);
            case 13:
                BatchConverterActivity batchConverterActivity14 = this.activity;
                int i14 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf12 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf12);
            case 14:
                BatchConverterActivity batchConverterActivity15 = this.activity;
                int i15 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf13 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf13);
            case 15:
                BatchConverterActivity batchConverterActivity16 = this.activity;
                int i16 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf14 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf14);
            case 16:
                BatchConverterActivity batchConverterActivity17 = this.activity;
                int i17 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf15 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf15);
            case 17:
                BatchConverterActivity batchConverterActivity18 = this.activity;
                int i18 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf16 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf16);
            case 18:
                BatchConverterActivity batchConverterActivity19 = this.activity;
                int i19 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf17 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf17);
            case 19:
                BatchConverterActivity batchConverterActivity20 = this.activity;
                int i20 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf18 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf18);
            case 20:
                BatchConverterActivity batchConverterActivity21 = this.activity;
                int i21 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf19 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf19);
            case 21:
                BatchConverterActivity batchConverterActivity22 = this.activity;
                int i22 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf20 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf20);
            case 22:
                BatchConverterActivity batchConverterActivity23 = this.activity;
                int i23 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf21 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf21);
            case 23:
                BatchConverterActivity batchConverterActivity24 = this.activity;
                int i24 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf22 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf22);
            case 24:
                BatchConverterActivity batchConverterActivity25 = this.activity;
                int i25 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf23 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf23);
            case 25:
                BatchConverterActivity batchConverterActivity26 = this.activity;
                int i26 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf24 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf24);
            // Unlisted kinds format exactly like kind 0.
            default:
                BatchConverterActivity batchConverterActivity27 = this.activity;
                int i27 = BatchConverterActivity.decimalPlaces;
                Boolean valueOf25 = Boolean.valueOf(false);
                return BatchConverterActivity.formatValue((BigDecimal) obj, valueOf25);
        }
    }

    public final Function compose(Function function) {
        int i = this.kind;
        return Function.super.compose(function);
    }
}
