package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import app.util2.BaseDecoder;
import com.ralteza.unitconverter.model.Unit;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unit tables with their strings, and the conversions run on units taken from them. */
@RunWith(RobolectricTestRunner.class)
public class UnitTablesTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    private Unit unit(int category, int unitId) {
        for (Unit u : ViewUtils.getUnitsForCategory(res, category)) {
            if (u.getUnitId() == unitId) return u;
        }
        throw new AssertionError("no unit " + unitId);
    }

    private static void assertNumber(String expected, BigDecimal actual) {
        assertEquals(expected + " != " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }

    @Test
    public void lengthTemperatureAndCurrencyConvert() {
        Unit foot = unit(1, 107), metre = unit(1, 102);
        assertNumber("3.048", BaseDecoder.convertLength(BigDecimal.TEN, foot.getUnitId(), metre.getUnitId()));

        Unit celsius = unit(4, 501), fahrenheit = unit(4, 502), kelvin = unit(4, 503);
        assertNumber("212", BaseDecoder.convertTemperature(new BigDecimal("100"), celsius.getUnitId(), fahrenheit.getUnitId()));
        assertNumber("273.15", BaseDecoder.convertTemperature(new BigDecimal("32"), fahrenheit.getUnitId(), kelvin.getUnitId()));

        Map<Integer, Double> rates = new HashMap<>();
        rates.put(8001, 1.0);
        rates.put(8002, 0.9);
        rates.put(8007, 0.8);
        Unit usd = unit(8, 8001), eur = unit(8, 8002), gbp = unit(8, 8007);
        assertNumber("8", BaseDecoder.convertWithFactors(new BigDecimal("9"), eur.getUnitId(), gbp.getUnitId(), rates));
        assertNumber("0.9", BaseDecoder.convertWithFactors(BigDecimal.ONE, usd.getUnitId(), eur.getUnitId(), rates));

        // What the code checks: no rates, a unit of another category, an unknown category.
        assertNumber("0", BaseDecoder.convertWithFactors(BigDecimal.ONE, usd.getUnitId(), eur.getUnitId(), new HashMap<>()));
        assertNumber("0", BaseDecoder.convertLength(BigDecimal.ONE, celsius.getUnitId(), metre.getUnitId()));
        assertTrue(ViewUtils.getUnitsForCategory(res, 28).isEmpty());
    }

    @Test
    public void namesAndSymbolsComeFromPinnedIds() {
        assertEquals("Metre", res.getString(2131952687));
        assertEquals("m", res.getString(2131952688));
        assertEquals("Length", res.getString(2131952129));
        assertEquals("US Dollar", res.getString(2131953183));
        assertEquals("USD", res.getString(2131953184));

        Unit metre = ViewUtils.getUnitMapForCategory(res, 1).get(102);
        assertEquals("Metre", metre.getLongLabel());
        assertEquals("m", metre.getShortLabel());
        assertEquals("Length", metre.getCategory());
        assertEquals(19, ViewUtils.getUnitMapForCategory(res, 1).size());
        assertEquals("°F", unit(4, 502).getShortLabel());
    }
}
