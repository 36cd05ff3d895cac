/*
 * Calls BaseDecoder's temperature and rate conversions directly and compares the results by value.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.util2.BaseDecoder;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** The conversion rules no job test reaches: from a unit off the base, and currency before any rates. */
public class UnitTablesTest {
    private static void assertNumber(String expected, BigDecimal actual) {
        // compareTo ignores scale, so 8 and 8.00 count as equal; on failure the message shows both
        // numbers.
        assertEquals(expected + " != " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }

    @Test
    public void fromFahrenheitAcrossCurrenciesAndWithoutRates() {
        // Fahrenheit (502) to kelvin (503): the job tests convert from Celsius only.
        assertNumber("273.15", BaseDecoder.convertTemperature(new BigDecimal("32"), 502, 503));

        // Euro (8002) to pound (8007) divides by the euro's rate; the job tests convert from the dollar.
        Map<Integer, Double> rates = new HashMap<>();
        rates.put(8002, 0.9);
        rates.put(8007, 0.8);
        // 9 divided by the euro's 0.9 gives 10, and 10 times the pound's 0.8 gives 8.
        assertNumber("8", BaseDecoder.convertWithFactors(new BigDecimal("9"), 8002, 8007, rates));

        // No rates stored yet (the first download has not come): zero.
        assertNumber("0", BaseDecoder.convertWithFactors(BigDecimal.ONE, 8001, 8002, new HashMap<>()));
    }
}
