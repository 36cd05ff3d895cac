/*
 * Converts a number string written with '.' as the decimal point and ',' as the grouping mark into
 * the device locale's separators. addCommas inserts those commas into the integer digits.
 * localizeNumber rebuilds the shared separatorMap from DecimalFormatSymbols on every call, so a
 * locale change takes effect on the next call. digitForKey is separate: it turns a keypad key's
 * view id into its digit.
 */
package app.ui;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;

/**
 * Turns numeric strings into the current locale's number format and maps keypad key ids to their
 * digits.
 */
public abstract class NumberLocalizer {

    /**
     * Maps '.' and ',' to the locale's decimal and grouping separators. It is filled by
     * localizeNumber, so it stays empty until that method first runs.
     */
    public static final HashMap separatorMap = new HashMap();

    /**
     * Returns 0 to 9 for the ten digit keys and 10, a value outside the digit range, for any other
     * id.
     */
    public static int digitForKey(int keyId) {
        switch (keyId) {
            case 2131362099:
                return 0;
            case 2131362100:
                return 1;
            case 2131362101:
                return 2;
            case 2131362102:
                return 3;
            case 2131362103:
                return 4;
            case 2131362104:
                return 5;
            case 2131362105:
                return 6;
            case 2131362106:
                return 7;
            case 2131362107:
                return 8;
            case 2131362108:
                return 9;
        }
        return 10;
    }

    /**
     * Groups the digits of str before end in threes with ',', which localizeNumber then turns into
     * the locale's grouping separator: "1234567" gives "1,234,567".
     */
    public static String addCommas(int end, String str) {
        // Only the first end characters are kept, so anything after them is dropped, and end must
        // not exceed str's length. With end of 3 or less no comma is inserted.
        StringBuilder sb = new StringBuilder(str.substring(0, end));
        // Commas are inserted from right to left, so each insertion index still points into text
        // that has not shifted yet: for end 7, a comma goes at 4 and then at 1.
        for (int i = end - 3; i > 0; i -= 3) {
            sb.insert(i, ',');
        }
        return sb.toString();
    }

    public static String localizeNumber(String str) {
        StringBuilder sb = new StringBuilder();
        int length = str.length();
        // Both entries are rewritten on each call, so the current default locale is always used.
        NumberLocalizer.separatorMap.put('.', String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator()));
        NumberLocalizer.separatorMap.put(',', String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator()));
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            char character = str.charAt(i);
            String replacement;

            // Each lookup uses the original character, so swapped separators are never converted
            // twice: with ',' as decimal and '.' as grouping, "1,234.5" becomes "1.234,5". An 'e'
            // anywhere but the last position passes through unchanged.
            if (i < length - 1 || character != 'e') {

                if (separatorMap.containsKey(character)) {
                    replacement = (String) separatorMap.get(character);
                } else {
                    replacement = String.valueOf(character);
                }

                if (replacement == null) {
                    sb.append(character);
                } else {
                    sb.append(replacement);
                }
                i++;
            } else {
                // a trailing 'e' is dropped
                return sb.toString();
            }
        }
        return sb.toString();
    }

}
