package app.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats numeric results with plain grouped notation or scientific notation.
 *
 * <p>Values of at least 1e12 or below 1e-12 (but non-zero) use scientific notation.
 * Small values that the plain format rounds to zero are retried with four more fraction digits.
 */
public final class NumberFormatter {
    // Limits to decide scientific vs fixed notation for BigDecimal values
    public static final BigDecimal LARGE_LIMIT = new BigDecimal("1000000000000.0");   // >= 1e12 → scientific
    public static final BigDecimal SMALL_LIMIT = new BigDecimal("0.000000000001");  // < 1e-12 → scientific
    public final char groupingSeparator;
    public final DecimalFormat plainFormat;
    public final DecimalFormat zeroFallbackFormat;
    public final java.text.DecimalFormat scientificFormat;

    public NumberFormatter(int decimalPlacesSetting) {
        // Zero is allowed and gives integer-only plain output. A negative value is rejected before
        // any format is built.
        if (decimalPlacesSetting < 0) throw new IllegalArgumentException("Invalid decimal places");

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        // The U+2212 minus replaces '-'. The "−0" checks below depend on it, and
        // ConversionResultFragment maps it back before parsing.
        symbols.setMinusSign('−');
        symbols.setZeroDigit('0');
        groupingSeparator = symbols.getGroupingSeparator();

        // Plain pattern uses up to decimalPlacesSetting optional fraction digits
        StringBuilder plainBuilder = new StringBuilder();
        StringBuilder scientificPattern = new StringBuilder("0.");

        // integer grouping pattern (keeps grouping applied to integer part); the last digit is
        // mandatory, so values below 1 keep their leading zero.
        for (int i = 0; i < 10; i++) {
            plainBuilder.append(i == 9 ? "##0" : "###");
            plainBuilder.append(i == 9 ? "." : ",");
        }

        // fraction digits: use optional '#' for plain, and mandatory '0' for scientific mantissa
        for (int i = 0; i < decimalPlacesSetting; i++) {
            plainBuilder.append("#");
            scientificPattern.append("0");
        }

        scientificPattern.append("E0");

        // Create formatters; the fallback allows four more fraction digits than the plain one
        plainFormat = new DecimalFormat(plainBuilder.toString(), symbols);
        // With zero places the pattern ends in a bare separator, which must not be shown.
        plainFormat.setDecimalSeparatorAlwaysShown(false);
        // append changes plainBuilder itself, so plainFormat must be built first. With 2 places
        // the fallback allows 6 fraction digits.
        zeroFallbackFormat = new DecimalFormat(plainBuilder.append("####").toString(), symbols);
        scientificFormat = new java.text.DecimalFormat(scientificPattern.toString(), symbols);

        // rounding
        plainFormat.setRoundingMode(RoundingMode.HALF_UP);
        zeroFallbackFormat.setRoundingMode(RoundingMode.HALF_UP);
        scientificFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * Format a double value using the app's rules.
     * <p>
     * - If value is NaN -> returns empty string
     * - If infinite -> returns "∞"
     * - abs >= 1e12 -> floored value in scientific format
     * - 1 <= abs < 1e12 -> plain (grouped) format
     * - 1e-12 <= abs < 1 -> plain format, or the longer fallback format if it rounds to zero
     * - 0 < abs < 1e-12 -> scientific format
     * - zero -> "0"
     */
    public String formatDouble(double value) {
        if (Double.isNaN(value)) return "";
        if (Double.isInfinite(value)) return "∞";

        double abs = Math.abs(value);

        if (abs >= 1.0) {
            if (abs >= 1e12) {
                // The fraction is dropped before scientific formatting. The floor applies to the
                // signed value, so negatives move away from zero.
                return scientificFormat.format(Math.floor(value));
            } else {
                return plainFormat.format(value);
            }
        } else if (abs < 1.0 && abs > 0.0) {
            if (abs >= 1e-12) {
                String candidate = plainFormat.format(value);
                // Both signs are checked because a small negative rounds to "−0". With 2 places,
                // 0.0004 gives "0" and then "0.0004" through the fallback. Values below the
                // fallback's precision, such as 1e-8, still print "0".
                if (candidate.equalsIgnoreCase("0") || candidate.equalsIgnoreCase("−0")) {
                    // Plain rounding collapsed a non-zero value to zero; retry with more fraction digits
                    return zeroFallbackFormat.format(value);
                }
                return candidate;
            } else {
                // Non-zero values below 1e-12 always go to scientific notation, never to a rounded
                // plain zero.
                return scientificFormat.format(value);
            }
        }
        return "0";
    }

    /**
     * Format a BigDecimal using the app's rules.
     * <p>
     * - If value is null -> returns empty string
     * - abs >= 1e12 -> floored value in scientific format
     * - 1 <= abs < 1e12 -> plain (grouped) format
     * - 1e-12 <= abs < 1 -> plain format, or the longer fallback format if it rounds to zero
     * - 0 < abs < 1e-12 -> scientific format
     * - zero -> "0"
     */
    public String formatDecimal(BigDecimal bigValue) {
        // ConversionResultFragment passes null for an infinite result.
        if (bigValue == null) return "";

        BigDecimal abs = bigValue.abs();

        if (abs.compareTo(BigDecimal.ONE) >= 0) {
            if (abs.compareTo(LARGE_LIMIT) >= 0) {
                // FLOOR at scale 0 removes the fraction first, e.g. 1234567890123.9 becomes
                // 1234567890123 before formatting.
                return scientificFormat.format(bigValue.setScale(0, RoundingMode.FLOOR));
            } else {
                return plainFormat.format(bigValue);
            }
        } else if (abs.compareTo(BigDecimal.ONE) < 0 && abs.compareTo(BigDecimal.ZERO) > 0) {
            if (abs.compareTo(SMALL_LIMIT) >= 0) {
                String candidate = plainFormat.format(bigValue);
                if (candidate.equalsIgnoreCase("0") || candidate.equalsIgnoreCase("−0")) {
                    return zeroFallbackFormat.format(bigValue);
                }
                return candidate;
            } else {
                return scientificFormat.format(bigValue);
            }
        }
        return "0";
    }
}
