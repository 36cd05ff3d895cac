/*
 * Holds stateless static helpers on a companion object: a search for a child view by id, and one
 * converter per measurement category. Most converters share one pattern. One when-table gives how
 * many base units one source unit holds, a second gives how many target units one base unit holds,
 * and the value is multiplied by both; in each category the code whose entries are 1.0 is the
 * base. Fuel efficiency, power and temperature instead apply per-code formulas into and out of a
 * base scale, and convertWithFactors reads its factors from a map the caller passes in. Nothing is
 * stored between calls, so the converters can be called in any order.
 */
package app.util2

import android.view.View
import android.view.ViewGroup

import com.ezylang.evalex.config.ExpressionConfiguration

import java.math.BigDecimal

/**
 * The app's unit conversions (one factor table or formula per category, and the live rate map
 * for currency) and the child-view lookup the data binding uses. The library internals that
 * shared this class are kept, out of the build, in BaseDecoder.internals.kt.
 */
abstract class BaseDecoder(@JvmField val type: Int) {

    companion object {

        /**
         * findViewById on a child checks that child first and then its subtree. The search
         * therefore goes depth-first through one child before moving to the next, and when ids
         * repeat, the match under the lowest child index wins.
         */
        @JvmStatic
        fun findChildViewById(view: View, id: Int): View? {
            // view itself is never matched. Only its children and their descendants are searched, in
            // child order, and the first hit is returned.
            if (view !is ViewGroup) {
                // A plain View has no children to search, so a non-group view returns null even if
                // its own id matches.
                return null
            }
            // A ViewGroup with childCount 0 skips the loop and falls through to null.
            for (i in 0 until view.childCount) {
                val found = view.getChildAt(i).findViewById<View>(id)
                if (found != null) {
                    return found
                }
            }
            return null
        }

        /**
         * Converts [value] between acceleration unit codes 1301..1304 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertAcceleration(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {
            // Each entry is how many base units (code 1301, entry 1.0) one source unit holds. An
            // unknown code yields ZERO here, and that zeroes the whole product below.
            val fromUnitFactor = when (fromUnitCode) {
                1301 -> BigDecimal("1.0")
                1302 -> BigDecimal("0.3048")
                1303 -> BigDecimal("9.80665")
                1304 -> BigDecimal("0.01")
                else -> BigDecimal.ZERO
            }

            // Each entry is the stored reciprocal of the same code's source entry, so no division
            // is needed. For example, 1302 holds 3.2808… against 0.3048 above.
            val toUnitFactorInverse = when (toUnitCode) {
                1301 -> BigDecimal("1.0")
                1302 -> BigDecimal("3.2808398950131233595800525")
                1303 -> BigDecimal("0.10197162129779282425700927")
                1304 -> BigDecimal("100.0")
                else -> BigDecimal.ZERO
            }
            // Kotlin's * on BigDecimal is multiply with no MathContext, so the product is exact
            // and its scale is the sum of the operand scales. For example, convertAcceleration(2,
            // 1304, 1301) = 2 × 0.01 × 1.0 = 0.020, with scale 0 + 2 + 1 = 3.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between angle unit codes 901..904 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertAngle(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {
            // The base is 902, whose entry is 1.0. Codes 903 and 904 hold about 1/60 and 1/3600 of
            // the base.
            val fromUnitFactor = when (fromUnitCode) {
                901 -> BigDecimal("57.295779513082320876798155")
                902 -> BigDecimal("1.0")
                903 -> BigDecimal("0.016666666666666666666666667")
                904 -> BigDecimal("0.00027777777777777777777777778")
                else -> BigDecimal.ZERO
            }

            // 903 and 904 map to the exact whole numbers 60.0 and 3600.0, while their source
            // entries above are rounded repeating decimals.
            val toUnitFactorInverse = when (toUnitCode) {
                901 -> BigDecimal("0.017453292519943295769236908")
                902 -> BigDecimal("1.0")
                903 -> BigDecimal("60.0")
                904 -> BigDecimal("3600.0")
                else -> BigDecimal.ZERO
            }
            // For example, convertAngle(1, 904, 903) = 0.00027777…778 × 60.0 ≈ 0.01666…668. The
            // stored 1/3600 is rounded up in its last digit, so the product lands just above 1/60.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between area unit codes 201..210 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertArea(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {
            // The base is 202. 201 and 210 are a reciprocal pair, 1000000.0 and 0.000001, mirrored
            // in the inverse table.
            val fromUnitFactor = when (fromUnitCode) {
                201 -> BigDecimal("1000000.0")
                202 -> BigDecimal("1.0")
                203 -> BigDecimal("0.0001")
                204 -> BigDecimal("2589988.110336")
                205 -> BigDecimal("0.83612736")
                206 -> BigDecimal("0.09290304")
                207 -> BigDecimal("0.00064516")
                208 -> BigDecimal("4046.8564224")
                209 -> BigDecimal("10000.0")
                210 -> BigDecimal("0.000001")
                else -> BigDecimal.ZERO
            }

            // Entries for 201–203, 209 and 210 are powers of ten, so conversions among those codes
            // are exact. The others are rounded reciprocals.
            val toUnitFactorInverse = when (toUnitCode) {
                201 -> BigDecimal("0.000001")
                202 -> BigDecimal("1.0")
                203 -> BigDecimal("10000.0")
                204 -> BigDecimal("0.00000038610215854244584726288114")
                205 -> BigDecimal("1.1959900463010802564815006")
                206 -> BigDecimal("10.763910416709722308333506")
                207 -> BigDecimal("1550.0031000062000124000248")
                208 -> BigDecimal("0.00024710538146716534224824393")
                209 -> BigDecimal("0.0001")
                210 -> BigDecimal("1000000.0")
                else -> BigDecimal.ZERO
            }
            // For example, convertArea(3, 209, 202) = 3 × 10000.0 × 1.0 = 30000.00.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between capacitance unit codes 2601..2607 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertCapacitance(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 2601. Codes 2602–2605 each step down by a factor of 1000, and 2606 and
            // 2607 step up by 1000 and 1000000.
            val fromUnitFactor = when (fromUnitCode) {
                2601 -> BigDecimal("1.0")
                2602 -> BigDecimal("0.001")
                2603 -> BigDecimal("0.000001")
                2604 -> BigDecimal("0.000000001")
                2605 -> BigDecimal("0.000000000001")
                2606 -> BigDecimal("1000.0")
                2607 -> BigDecimal("1000000.0")
                else -> BigDecimal.ZERO
            }

            // Every entry in both tables is a power of ten, so every capacitance conversion
            // between known codes is exact.
            val toUnitFactorInverse = when (toUnitCode) {
                2601 -> BigDecimal("1.0")
                2602 -> BigDecimal("1000.0")
                2603 -> BigDecimal("1000000.0")
                2604 -> BigDecimal("1000000000.0")
                2605 -> BigDecimal("1000000000000")
                2606 -> BigDecimal("0.001")
                2607 -> BigDecimal("0.000001")
                else -> BigDecimal.ZERO
            }
            // For example, convertCapacitance(470, 2604, 2603) = 470 × 0.000000001 × 1000000.0 =
            // 0.4700000000, with scale 0 + 9 + 1.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between unit codes 2701..2709 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertElectricCharge(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 2701. The entries for 2708 and 2709 (3600.0 and 3.6) differ by a factor
            // of 1000, and so do their inverses below.
            val fromUnitFactor = when (fromUnitCode) {
                2701 -> BigDecimal("1.0")
                2702 -> BigDecimal("1000.0")
                2703 -> BigDecimal("1000000.0")
                2704 -> BigDecimal("0.001")
                2705 -> BigDecimal("0.000001")
                2706 -> BigDecimal("10.0")
                2707 -> BigDecimal("0.0000000003335640951982")
                2708 -> BigDecimal("3600.0")
                2709 -> BigDecimal("3.6")
                else -> BigDecimal.ZERO
            }

            // The inverses for 2708 and 2709 are truncated repeating decimals, so converting from
            // one of those codes to itself gives a value slightly below the input instead of
            // exactly the input.
            val toUnitFactorInverse = when (toUnitCode) {
                2701 -> BigDecimal("1.0")
                2702 -> BigDecimal("0.001")
                2703 -> BigDecimal("0.000001")
                2704 -> BigDecimal("1000.0")
                2705 -> BigDecimal("1000000.0")
                2706 -> BigDecimal("0.1")
                2707 -> BigDecimal("2997924580.0")
                2708 -> BigDecimal("0.000277777777777777777777777777")
                2709 -> BigDecimal("0.277777777777777777777777777777")
                else -> BigDecimal.ZERO
            }
            // For example, convertElectricCharge(2, 2702, 2704) = 2 × 1000.0 × 1000.0 =
            // 2000000.00.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between unit codes 701..717 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertCookingVolume(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 701. 714 is the only non-base code whose pair is a short exact decimal,
            // 0.05 against exactly 20.0 below.
            val fromUnitFactor = when (fromUnitCode) {
                701 -> BigDecimal("1.0")
                702 -> BigDecimal("4.92892159375")
                703 -> BigDecimal("14.78676478125")
                704 -> BigDecimal("236.5882365")
                705 -> BigDecimal("473.176473")
                706 -> BigDecimal("946.352946")
                707 -> BigDecimal("29.5735295625")
                708 -> BigDecimal("5.919388020833")
                709 -> BigDecimal("17.7581640625")
                710 -> BigDecimal("284.130625")
                711 -> BigDecimal("568.26125")
                712 -> BigDecimal("1136.5225")
                713 -> BigDecimal("28.4130625")
                714 -> BigDecimal("0.05")
                715 -> BigDecimal("3785.411784")
                716 -> BigDecimal("4546.09")
                717 -> BigDecimal("1000.0")
                else -> BigDecimal.ZERO
            }

            // These are rounded reciprocals of the source entries, at different lengths. Codes
            // 708–713 carry about 13–16 significant digits while most others carry about 26, so
            // precision depends on the codes involved.
            val toUnitFactorInverse = when (toUnitCode) {
                701 -> BigDecimal("1.0")
                702 -> BigDecimal("0.20288413621105798301176314")
                703 -> BigDecimal("0.06762804540368599433725438")
                704 -> BigDecimal("0.0042267528377303746460783988")
                705 -> BigDecimal("0.0021133764188651873230391994")
                706 -> BigDecimal("0.0010566882094325936615195997")
                707 -> BigDecimal("0.03381402270184299716862719")
                708 -> BigDecimal("0.1689363826937")
                709 -> BigDecimal("0.05631212756457")
                710 -> BigDecimal("0.003519507972785")
                711 -> BigDecimal("0.001759753986393")
                712 -> BigDecimal("0.0008798769931964")
                713 -> BigDecimal("0.03519507972785")
                714 -> BigDecimal("20.0")
                715 -> BigDecimal("0.000264172052358148415379899921609")
                716 -> BigDecimal("0.000219969248299087787527303682945")
                717 -> BigDecimal("0.001")
                else -> BigDecimal.ZERO
            }
            // For example, convertCookingVolume(2, 704, 717) = 2 × 236.5882365 × 0.001 =
            // 0.4731764730, with scale 0 + 7 + 3.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts a value between two unit codes using given conversion factors.
         *
         * Unit code `8001` is the base unit and is not converted; any other code is divided by
         * (source) or multiplied with (target) its factor from [factors].
         *
         * @return The converted value, or `BigDecimal.ZERO` if [factors] is empty, the target
         *         factor is missing or the conversion fails. A missing source factor makes the
         *         intermediate value zero.
         */
        @JvmStatic
        fun convertWithFactors(
            value: BigDecimal,
            fromUnitCode: Int,
            toUnitCode: Int,
            factors: Map<Int, Double>
        ): BigDecimal {
            // convertedValue ends up holding the input expressed in the base code 8001. It is
            // replaced only when the source code is not 8001.
            var convertedValue = value
            // result is assigned only as the last step of a branch, so any exception thrown
            // earlier leaves it at ZERO when the catch returns.
            var result = BigDecimal.ZERO

            try {
                // An empty map returns zero even for 8001 to 8001, where no factor would be
                // needed.
                if (!factors.isEmpty()) {
                    if (fromUnitCode != 8001) {
                        val fromFactor = factors[fromUnitCode]
                        convertedValue = if (fromFactor != null) {
                            // BigDecimal.valueOf(Double) goes through the double's shortest
                            // decimal string, so 0.5 stays 0.5. The division rounds with the
                            // expression library's default MathContext, so a quotient that does
                            // not terminate is rounded instead of throwing. A zero factor makes
                            // divide throw ArithmeticException, and a NaN or infinite factor makes
                            // valueOf throw NumberFormatException; both reach the catch and yield
                            // zero.
                            convertedValue.divide(BigDecimal.valueOf(fromFactor), ExpressionConfiguration.DEFAULT_MATH_CONTEXT)
                        } else {
                            // A missing source factor carries zero forward, so the result is zero
                            // whenever the target step then runs.
                            BigDecimal.ZERO
                        }
                    }

                    if (toUnitCode == 8001) {
                        result = convertedValue
                    } else {
                        val toFactor = factors[toUnitCode]
                        if (toFactor != null) {
                            // For example, with factors {8002: 2.0, 8003: 0.5}, the value 10
                            // converted from 8002 to 8003 becomes 10 / 2.0 = 5 and then 5 × 0.5 =
                            // 2.5. Converting 10 from 8001 to 8003 skips the division and gives 10
                            // × 0.5 = 5.0.
                            result = convertedValue.multiply(BigDecimal.valueOf(toFactor))
                        }
                    }
                }
            } catch (e: Exception) {
                // keep the value computed so far
            }
            return result
        }

        /**
         * Converts [value] between unit codes 2301..2304 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertElectricCurrent(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {
            // The base is 2301. Codes 2302–2304 are factors of 1000 around it, and the inverses
            // below are exact powers of ten.
            val fromUnitFactor = when (fromUnitCode) {
                2301 -> BigDecimal("1.0")
                2302 -> BigDecimal("0.001")
                2303 -> BigDecimal("1000.0")
                2304 -> BigDecimal("1000000.0")
                else -> BigDecimal.ZERO
            }

            val toUnitFactorInverse = when (toUnitCode) {
                2301 -> BigDecimal("1.0")
                2302 -> BigDecimal("1000.0")
                2303 -> BigDecimal("0.001")
                2304 -> BigDecimal("0.000001")
                else -> BigDecimal.ZERO
            }
            // For example, convertElectricCurrent(250, 2302, 2301) = 250 × 0.001 × 1.0 = 0.2500.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between data rate unit codes 1801..1806 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertDataRate(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {
            // The base is 1803. The codes come in consecutive pairs whose entries differ by a
            // factor of 8: 0.001/0.008, 1.0/8.0 and 1000.0/8000.0.
            val fromUnitFactor = when (fromUnitCode) {
                1801 -> BigDecimal("0.001")
                1802 -> BigDecimal("0.008")
                1803 -> BigDecimal("1.0")
                1804 -> BigDecimal("8.0")
                1805 -> BigDecimal("1000.0")
                1806 -> BigDecimal("8000.0")
                else -> BigDecimal.ZERO
            }

            // Every inverse here is a terminating decimal (1000, 125, 0.125, 0.000125 and so on),
            // so data rate conversions between known codes are exact.
            val toUnitFactorInverse = when (toUnitCode) {
                1801 -> BigDecimal("1000.0")
                1802 -> BigDecimal("125.0")
                1803 -> BigDecimal("1.0")
                1804 -> BigDecimal("0.125")
                1805 -> BigDecimal("0.001")
                1806 -> BigDecimal("0.000125")
                else -> BigDecimal.ZERO
            }

            // For example, convertDataRate(1, 1804, 1801) = 1 × 8.0 × 1000.0 = 8000.00.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between unit codes 2101..2109 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertDensity(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 2101. Some codes share an entry: 2102 with 2109, 2103 with 2105, and
            // 2106 with 2107. Converting within such a pair returns the input value, changed only
            // in scale.
            val fromUnitFactor = when (fromUnitCode) {
                2101 -> BigDecimal("1.0")
                2102 -> BigDecimal("1000000000.0")
                2103 -> BigDecimal("1000000.0")
                2104 -> BigDecimal("0.001")
                2105 -> BigDecimal("1000000.0")
                2106 -> BigDecimal("1000.0")
                2107 -> BigDecimal("1000.0")
                2108 -> BigDecimal("1000000000000.0")
                2109 -> BigDecimal("1000000000.0")
                else -> BigDecimal.ZERO
            }

            // All entries are powers of ten, so density conversions between known codes are exact.
            val toUnitFactorInverse = when (toUnitCode) {
                2101 -> BigDecimal("1.0")
                2102 -> BigDecimal("0.000000001")
                2103 -> BigDecimal("0.000001")
                2104 -> BigDecimal("1000.0")
                2105 -> BigDecimal("0.000001")
                2106 -> BigDecimal("0.001")
                2107 -> BigDecimal("0.001")
                2108 -> BigDecimal("0.000000000001")
                2109 -> BigDecimal("0.000000001")
                else -> BigDecimal.ZERO
            }
            // For example, convertDensity(1.5, 2104, 2106) = 1.5 × 0.001 × 0.001 = 0.0000015, with
            // scale 1 + 3 + 3.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between energy unit codes 1001..1010 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertEnergy(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 1002, and 1001 is 1000 times it. The 1009 entry is written in exponent
            // notation, which BigDecimal's string constructor accepts like any plain decimal.
            val fromUnitFactor = when (fromUnitCode) {
                1001 -> BigDecimal("1000.0")
                1002 -> BigDecimal("1.0")
                1003 -> BigDecimal("239.005736137667304015296367113")
                1004 -> BigDecimal("0.23900573613766730401529637")
                1005 -> BigDecimal("860420.650095602294455066921606")
                1006 -> BigDecimal("860.42065009560229445506692")
                1007 -> BigDecimal("252.16440072179732313575526")
                1008 -> BigDecimal("0.000000023900573613766730401529636711281070746")
                1009 -> BigDecimal("3.8292938097514340344168260038240917782E-20")
                1010 -> BigDecimal("0.3240482667304015296367112810707456979")
                else -> BigDecimal.ZERO
            }

            // Some inverses here are short exact numbers (0.004184, 4.184, 41840000) while their
            // source entries are long rounded decimals. The product for such a code is therefore
            // close to 1 rather than exactly 1.
            val toUnitFactorInverse = when (toUnitCode) {
                1001 -> BigDecimal("0.001")
                1002 -> BigDecimal("1.0")
                1003 -> BigDecimal("0.004184")
                1004 -> BigDecimal("4.184")
                1005 -> BigDecimal("0.0000011622222222222222222222222")
                1006 -> BigDecimal("0.0011622222222222222222222222")
                1007 -> BigDecimal("0.0039656668313909191648534926")
                1008 -> BigDecimal("41840000")
                1009 -> BigDecimal("26114475662678693714.231352521435325232")
                1010 -> BigDecimal("3.0859600333303745290145694398198068403")
                else -> BigDecimal.ZERO
            }
            // For example, convertEnergy(2, 1001, 1002) = 2 × 1000.0 × 1.0 = 2000.00.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between unit codes 2501..2504 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertMagneticFlux(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 2501. The other entries are exact powers of ten down to 0.00000001 for
            // 2504, mirrored by the inverses, so these conversions are exact.
            val fromUnitFactor = when (fromUnitCode) {
                2501 -> BigDecimal("1.0")
                2502 -> BigDecimal("0.001")
                2503 -> BigDecimal("0.000001")
                2504 -> BigDecimal("0.00000001")
                else -> BigDecimal.ZERO
            }

            val toUnitFactorInverse = when (toUnitCode) {
                2501 -> BigDecimal("1.0")
                2502 -> BigDecimal("1000.0")
                2503 -> BigDecimal("1000000.0")
                2504 -> BigDecimal("100000000.0")
                else -> BigDecimal.ZERO
            }
            // For example, convertMagneticFlux(5, 2502, 2503) = 5 × 0.001 × 1000000.0 = 5000.0000,
            // with scale 3 + 1.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between force unit codes 1901..1906 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertForce(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 1901. The 1903 entry 9.80665 and its inverse 0.10197… are the same
            // numbers as acceleration code 1303.
            val fromUnitFactor = when (fromUnitCode) {
                1901 -> BigDecimal("1.0")
                1902 -> BigDecimal("0.00001")
                1903 -> BigDecimal("9.80665")
                1904 -> BigDecimal("4.4482216152605")
                1905 -> BigDecimal("8896.443230521")
                1906 -> BigDecimal("0.138254954376")
                else -> BigDecimal.ZERO
            }

            // Only the 1902 inverse, 100000.0, is exact. The others are rounded reciprocals of the
            // source entries.
            val toUnitFactorInverse = when (toUnitCode) {
                1901 -> BigDecimal("1.0")
                1902 -> BigDecimal("100000.0")
                1903 -> BigDecimal("0.10197162129779282425700927")
                1904 -> BigDecimal("0.22480894309971048291003941")
                1905 -> BigDecimal("0.00011240447154985524145501971")
                1906 -> BigDecimal("7.2330138512098943806749935")
                else -> BigDecimal.ZERO
            }
            // For example, convertForce(3, 1902, 1901) = 3 × 0.00001 × 1.0 = 0.000030, with scale
            // 5 + 1.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between unit codes 1201..1204 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertFrequency(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 1202. The codes run in factors of 1000 from 1201 to 1204, and every
            // entry in both tables is a power of ten.
            val fromUnitFactor = when (fromUnitCode) {
                1201 -> BigDecimal("0.001")
                1202 -> BigDecimal("1.0")
                1203 -> BigDecimal("1000.0")
                1204 -> BigDecimal("1000000.0")
                else -> BigDecimal.ZERO
            }

            val toUnitFactorInverse = when (toUnitCode) {
                1201 -> BigDecimal("1000.0")
                1202 -> BigDecimal("1.0")
                1203 -> BigDecimal("0.001")
                1204 -> BigDecimal("0.000001")
                else -> BigDecimal.ZERO
            }
            // For example, convertFrequency(2.4, 1204, 1203) = 2.4 × 1000000.0 × 0.001 =
            // 2400.00000, with scale 1 + 1 + 3.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts a value between fuel efficiency unit codes 1501..1504.
         *
         * Code 1501 is the base unit. Code 1502 is the reciprocal `100 / value`; 1503 and 1504
         * are scaled by a constant factor. Unknown codes and failures (e.g. division by zero)
         * give zero.
         */
        @JvmStatic
        fun convertFuelEfficiency(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {
            // convertedValue is replaced twice: first by the base value, then by the target value.
            // The catch below overwrites it, so a half-converted value is never returned.
            var convertedValue = value

            try {

                // Conversion to the base unit
                convertedValue = when (fromUnitCode) {
                    1501 -> convertedValue
                    // The base value is 100 divided by the input, so 5 gives 20. An input of zero
                    // makes divide throw ArithmeticException, which the catch turns into zero.
                    1502 -> BigDecimal("100.0").divide(
                        convertedValue,
                        ExpressionConfiguration.DEFAULT_MATH_CONTEXT
                    )

                    // The 1503 and 1504 multipliers here are the reciprocals of the 1503 and 1504
                    // multipliers in the target step, for example 0.4251… × 2.3521… ≈ 1.
                    1503 -> convertedValue.multiply(
                        BigDecimal("0.42514370743027200340114966")
                    )

                    1504 -> convertedValue.multiply(
                        BigDecimal("0.35400618993464713633034102")
                    )

                    else -> BigDecimal.ZERO
                }

                // Conversion from the base unit to the target unit
                convertedValue = when (toUnitCode) {
                    // An unknown source code leaves a zero base. A 1502 target then divides by
                    // zero and ends in the catch, while the other targets return zero directly.
                    1501 -> convertedValue
                    // The same reciprocal as the source step, so 1502 to 1502 takes 5 to 20 and
                    // back to 5. Through 1501 the reciprocal is applied only once, so 5 from 1502
                    // to 1501 gives 20.
                    1502 -> BigDecimal("100.0").divide(convertedValue, ExpressionConfiguration.DEFAULT_MATH_CONTEXT)
                    1503 -> convertedValue.multiply(BigDecimal("2.3521458333333333333333333"))
                    1504 -> convertedValue.multiply(
                        BigDecimal("2.8248093633182215859381214")
                    )

                    else -> BigDecimal.ZERO
                }
            } catch (e: Exception) {
                // ArithmeticException from a zero divisor is the exception this try can see here.
                convertedValue = BigDecimal.ZERO
            }
            // Results of the 1502 divisions are rounded to the library's default MathContext, and
            // the multiplications are exact.
            return convertedValue
        }

        /**
         * Converts [value] between length unit codes 101..119 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertLength(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 102. Codes 114–116 hold very large entries and 118 a tiny one;
            // BigDecimal stays exact at these magnitudes instead of losing digits as a double
            // would.
            val fromUnitFactor = when (fromUnitCode) {
                101 -> BigDecimal("1000.0")
                102 -> BigDecimal("1.0")
                103 -> BigDecimal("0.01")
                104 -> BigDecimal("0.001")
                105 -> BigDecimal("1609.344")
                106 -> BigDecimal("0.9144")
                107 -> BigDecimal("0.3048")
                108 -> BigDecimal("0.0254")
                109 -> BigDecimal("1852.0")
                110 -> BigDecimal("0.000001")
                111 -> BigDecimal("0.000000001")
                112 -> BigDecimal("0.0000000001")
                113 -> BigDecimal("1.8288")
                114 -> BigDecimal("149597870700.0")
                115 -> BigDecimal("9460730472580800.0")
                116 -> BigDecimal("30856778200000000.0")
                117 -> BigDecimal("201.168")
                118 -> BigDecimal("0.000000000001")
                119 -> BigDecimal("20.1168")
                else -> BigDecimal.ZERO
            }

            // The entries for 101–104, 110–112 and 118 are powers of ten, so conversions among
            // those codes are exact. The rest are rounded reciprocals.
            val toUnitFactorInverse = when (toUnitCode) {
                101 -> BigDecimal("0.001")
                102 -> BigDecimal("1.0")
                103 -> BigDecimal("100.0")
                104 -> BigDecimal("1000.0")
                105 -> BigDecimal("0.00062137119223733396961743418")
                106 -> BigDecimal("1.0936132983377077865266842")
                107 -> BigDecimal("3.2808398950131233595800525")
                108 -> BigDecimal("39.37007874015748031496063")
                109 -> BigDecimal("0.00053995680345572354211663067")
                110 -> BigDecimal("1000000.0")
                111 -> BigDecimal("1000000000.0")
                112 -> BigDecimal("10000000000.0")
                113 -> BigDecimal("0.54680664916885389326334208")
                114 -> BigDecimal("0.0000000000066845871222684454959959534")
                115 -> BigDecimal("0.00000000000000010570008340246154637094605")
                116 -> BigDecimal("0.000000000000000032407790389471056313973829")
                117 -> BigDecimal("0.0049709695378986717569394734749065457727")
                118 -> BigDecimal("1000000000000.0")
                119 -> BigDecimal("0.04970969537898671756939473474906546")
                else -> BigDecimal.ZERO
            }
            // For example, convertLength(2, 101, 103) = 2 × 1000.0 × 100.0 = 200000.00.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between weight unit codes 301..313 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertWeight(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 302. 313 holds the short exact pair 0.2 and 5.0, and 301–305 are powers
            // of ten.
            val fromUnitFactor = when (fromUnitCode) {
                301 -> BigDecimal("1000.0")
                302 -> BigDecimal("1.0")
                303 -> BigDecimal("0.001")
                304 -> BigDecimal("0.000001")
                305 -> BigDecimal("1000000.0")
                306 -> BigDecimal("453.59237")
                307 -> BigDecimal("28.349523125")
                308 -> BigDecimal("0.06479891")
                309 -> BigDecimal("1.7718451953125")
                310 -> BigDecimal("6350.29318")
                311 -> BigDecimal("1016046.9088")
                312 -> BigDecimal("907184.74")
                313 -> BigDecimal("0.2")
                else -> BigDecimal.ZERO
            }

            // The inverses for 306–312 are rounded reciprocals, so converting from one of those
            // codes to itself returns a value within rounding of the input.
            val toUnitFactorInverse = when (toUnitCode) {
                301 -> BigDecimal("0.001")
                302 -> BigDecimal("1.0")
                303 -> BigDecimal("1000.0")
                304 -> BigDecimal("1000000.0")
                305 -> BigDecimal("0.000001")
                306 -> BigDecimal("0.002204622621848775807229738")
                307 -> BigDecimal("0.035273961949580412915675808")
                308 -> BigDecimal("15.432358352941430650608166")
                309 -> BigDecimal("0.56438339119328660665081293")
                310 -> BigDecimal("0.00015747304441776970051640986")
                311 -> BigDecimal("0.00000098420652761106062822756161")
                312 -> BigDecimal("0.000001102311310924387903614869")
                313 -> BigDecimal("5.0")
                else -> BigDecimal.ZERO
            }
            // For example, convertWeight(2, 301, 303) = 2 × 1000.0 × 1000.0 = 2000000.00.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between unit codes 1401..1409 through a common linear unit.
         * Code 1407 is logarithmic (ten times the base-10 logarithm).
         *
         * @return The converted value, or BigDecimal.ZERO for unknown codes or if the
         *         conversion fails.
         */
        @JvmStatic
        fun convertPower(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {
            // The try covers both stages, so an exception from the double math or from
            // BigDecimal.valueOf in either stage returns zero.
            try {
                // linearValue is the input in the common linear unit, code 1402, whose factor is
                // 1.0.
                val linearValue = when (fromUnitCode) {
                    1401 -> value * BigDecimal("0.001")
                    1402 -> value * BigDecimal("1.0")
                    1403 -> value * BigDecimal("0.000001")
                    1404 -> value * BigDecimal("1000.0")
                    1405 -> value * BigDecimal("0.74569987158227022")
                    1406 -> value * BigDecimal("0.73549875")
                    // 1407 leaves BigDecimal for double arithmetic, so precision drops to a
                    // double's 15–17 significant digits. For example, 30 gives 10^3 = 1000.0, and
                    // 1000.0 × 0.000001 = 0.0010000 in the base. An input large enough to make pow
                    // return Infinity makes valueOf throw, and the catch returns zero.
                    1407 -> BigDecimal.valueOf(Math.pow(10.0, value.toDouble() / 10.0))
                        .multiply(BigDecimal("0.000001"))


                    1408 -> value * BigDecimal("0.000000001")
                    1409 -> value * BigDecimal("0.000000000001")
                    else -> BigDecimal.ZERO
                }
                // All targets except 1407 are exact multiplications of linearValue.
                val convertedValue = when (toUnitCode) {
                    1401 -> linearValue * BigDecimal("1000.0")
                    1402 -> linearValue * BigDecimal("1.0")
                    1403 -> linearValue * BigDecimal("1000000.0")
                    1404 -> linearValue * BigDecimal("0.001")
                    1405 -> linearValue * BigDecimal("1.3410220895950279343237856")
                    1406 -> linearValue * BigDecimal("1.35962161730390432342679032425")
                    // The value is scaled by 1000000 before log10, reversing the 0.000001 above.
                    // For example, a base value of 0.001 becomes 1000, whose log10 is 3, giving
                    // 30.0. A zero or negative linear value, including the zero from an unknown
                    // source code, makes log10 return -Infinity or NaN. valueOf then throws, and
                    // the result is zero.
                    1407 -> BigDecimal.valueOf(Math.log10((linearValue * BigDecimal("1000000.0")).toDouble()) * 10.0)
                    1408 -> linearValue * BigDecimal("1000000000.0")
                    1409 -> linearValue * BigDecimal("1000000000000.0")
                    else -> BigDecimal.ZERO
                }
                return convertedValue
            }catch (e: Exception){
                return BigDecimal.ZERO
            }
        }

        /**
         * Converts [value] between pressure unit codes 1101..1107 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertPressure(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 1101. 1105 and 1106 hold nearly equal but distinct entries, so
            // converting between them changes the value slightly.
            val fromUnitFactor = when (fromUnitCode) {
                1101 -> BigDecimal("1.0")
                1102 -> BigDecimal("0.00001")
                1103 -> BigDecimal("0.06894757293168361")
                1104 -> BigDecimal("1.01325")
                1105 -> BigDecimal("0.0013332236842105263157894737")
                1106 -> BigDecimal("0.00133322387415")
                1107 -> BigDecimal("0.03386388640341")
                else -> BigDecimal.ZERO
            }

            // Only the 1102 inverse, 100000.0, is exact. The other inverses are rounded
            // reciprocals of the source entries.
            val toUnitFactorInverse = when (toUnitCode) {
                1101 -> BigDecimal("1.0")
                1102 -> BigDecimal("100000.0")
                1103 -> BigDecimal("14.503773773020922223752079")
                1104 -> BigDecimal("0.98692326671601283000246731")
                1105 -> BigDecimal("750.06168270416975080187515")
                1106 -> BigDecimal("750.06157584565633395127123")
                1107 -> BigDecimal("29.5299833010100918878453238215")
                else -> BigDecimal.ZERO
            }
            // For example, convertPressure(2, 1102, 1101) = 2 × 0.00001 × 1.0 = 0.0000200, with
            // scale 5 + 1.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between speed unit codes 601..609 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertSpeed(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 601. For example, the 602 entry 3.6 means one 602 unit counts as 3.6
            // base units.
            val fromUnitFactor = when (fromUnitCode) {
                601 -> BigDecimal("1.0")
                602 -> BigDecimal("3.6")
                603 -> BigDecimal("1.609344")
                604 -> BigDecimal("96.56064")
                605 -> BigDecimal("5793.6384")
                606 -> BigDecimal("0.0003048")
                607 -> BigDecimal("0.018288")
                608 -> BigDecimal("1.09728")
                609 -> BigDecimal("1.852")
                else -> BigDecimal.ZERO
            }

            // The 602 inverse is a rounded 1/3.6, so 36 converted from 601 to 602 comes out just
            // above 10, not exactly 10.
            val toUnitFactorInverse = when (toUnitCode) {
                601 -> BigDecimal("1.0")
                602 -> BigDecimal("0.27777777777777777777777778")
                603 -> BigDecimal("0.62137119223733396961743418")
                604 -> BigDecimal("0.010356186537288899493623903")
                605 -> BigDecimal("0.00017260310895481499156039839")
                606 -> BigDecimal("3280.8398950131233595800525")
                607 -> BigDecimal("54.680664916885389326334208")
                608 -> BigDecimal("0.91134441528142315543890347")
                609 -> BigDecimal("0.53995680345572354211663067")
                else -> BigDecimal.ZERO
            }
            // For example, convertSpeed(10, 602, 601) = 10 × 3.6 × 1.0 = 36.00.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between data size unit codes 1701..1711 through a common base unit.
         * Decimal units use powers of 1000, binary units powers of 1024. Unknown codes give zero.
         */
        @JvmStatic
        fun convertDataSize(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 1701. Codes 1702–1706 are 1000^1 to 1000^5 and codes 1707–1711 are
            // 1024^1 to 1024^5.
            val fromUnitFactor = when (fromUnitCode) {
                1701 -> BigDecimal("1.0")
                1702 -> BigDecimal("1000.0")
                1703 -> BigDecimal("1000000.0")
                1704 -> BigDecimal("1000000000.0")
                1705 -> BigDecimal("1000000000000.0")
                1706 -> BigDecimal("1000000000000000.0")
                1707 -> BigDecimal("1024.0")
                1708 -> BigDecimal("1048576.0")
                1709 -> BigDecimal("1073741824.0")
                1710 -> BigDecimal("1099511627776.0")
                1711 -> BigDecimal("1125899906842624.0")
                else -> BigDecimal.ZERO
            }

            // The decimal-prefix inverses are literal powers of ten. The binary-prefix inverses
            // are computed on every call.
            val toUnitFactorInverse = when (toUnitCode) {
                1701 -> BigDecimal("1.0")
                1702 -> BigDecimal("0.001")
                1703 -> BigDecimal("0.000001")
                1704 -> BigDecimal("0.000000001")
                1705 -> BigDecimal("0.000000000001")
                1706 -> BigDecimal("0.000000000000001")
                // The reciprocal of a power of two terminates in decimal (1/1024 = 0.0009765625),
                // so these divisions give the exact reciprocal whenever the default MathContext
                // has enough digits.
                1707 -> BigDecimal("1.0").divide(BigDecimal("1024.0"), ExpressionConfiguration.DEFAULT_MATH_CONTEXT)
                1708 -> BigDecimal("1.0").divide(BigDecimal("1048576.0"), ExpressionConfiguration.DEFAULT_MATH_CONTEXT)
                1709 -> BigDecimal("1.0").divide(BigDecimal("1073741824.0"), ExpressionConfiguration.DEFAULT_MATH_CONTEXT)
                1710 -> BigDecimal("1.0").divide(BigDecimal("1099511627776.0"), ExpressionConfiguration.DEFAULT_MATH_CONTEXT)
                1711 -> BigDecimal("1.0").divide(BigDecimal("1125899906842624.0"), ExpressionConfiguration.DEFAULT_MATH_CONTEXT)
                else -> BigDecimal.ZERO
            }
            // For example, convertDataSize(1, 1708, 1707) = 1 × 1048576.0 × 0.0009765625 = 1024.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts a value between temperature unit codes 501..504.
         *
         * Code 501 is the base scale. Conversion formulas to the base scale:
         * - 502: `(value - 32) / 1.8`
         * - 503: `value - 273.15`
         * - 504: `value / 1.8 - 273.15`
         *
         * The inverse formulas convert from the base scale to the target. Unknown codes give zero.
         */
        @JvmStatic
        fun convertTemperature(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {
            // This converter has no try, because its only divisor is the constant 1.8 and no step
            // can throw.
            var convertedValue = value

            // The base is 501. An unknown source code gives a zero base, and the target formula
            // still runs on it. So converting from an unknown code to 503 returns 273.15, while an
            // unknown target code returns zero.
            convertedValue = when (fromUnitCode) {
                501 -> convertedValue
                // Dividing by 1.8 needs a MathContext because quotients such as 1/1.8 = 0.555… do
                // not terminate and would otherwise throw. For example, 212 gives (212 − 32) / 1.8
                // = 100.
                502 -> convertedValue.subtract(BigDecimal("32.0")).divide(BigDecimal("1.8"), ExpressionConfiguration.DEFAULT_MATH_CONTEXT)
                503 -> convertedValue.subtract(BigDecimal("273.15"))
                // Here the division comes first and the subtraction second. For example, 671.67
                // gives 373.15 and then 100.00.
                504 -> convertedValue.divide(BigDecimal("1.8"), ExpressionConfiguration.DEFAULT_MATH_CONTEXT).subtract(BigDecimal("273.15"))
                else -> BigDecimal.ZERO
            }

            convertedValue = when (toUnitCode) {
                501 -> convertedValue
                // This is the inverse of the 502 source step. For example, 100 gives 100 × 1.8 +
                // 32 = 212.
                502 -> convertedValue.multiply(BigDecimal("1.8")).add(BigDecimal("32.0"))
                503 -> convertedValue.add(BigDecimal("273.15"))
                // This is the inverse of the 504 source step: first add 273.15, then multiply. For
                // example, 100 gives 373.15 and then 671.670.
                504 -> convertedValue.add(BigDecimal("273.15")).multiply(BigDecimal("1.8"))
                else -> BigDecimal.ZERO
            }
            // Only the two 1.8 divisions round. The other steps are exact BigDecimal add, subtract
            // and multiply.
            return convertedValue
        }

        /**
         * Converts [value] between time unit codes 1601..1608 (no 1605) through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertTime(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 1603. 1606 is 86400.0, 1607 is 7 × 86400 = 604800, and 1608 is 365.2425
            // × 86400 = 31556952. There is no branch for 1605, so it falls to ZERO.
            val fromUnitFactor = when (fromUnitCode) {
                1601 -> BigDecimal("3600.0")
                1602 -> BigDecimal("60.0")
                1603 -> BigDecimal("1.0")
                1604 -> BigDecimal("0.001")
                1606 -> BigDecimal("86400.0")
                1607 -> BigDecimal("604800.0")
                1608 -> BigDecimal("31556952.0")
                else -> BigDecimal.ZERO
            }

            // Apart from 1603 and 1604, the inverses are rounded repeating decimals. Some are
            // rounded up, such as 1601 and 1602, so same-code round trips can land slightly off
            // the input.
            val toUnitFactorInverse = when (toUnitCode) {
                1601 -> BigDecimal("0.00027777777777777777777777778")
                1602 -> BigDecimal("0.016666666666666666666666667")
                1603 -> BigDecimal("1.0")
                1604 -> BigDecimal("1000.0")
                1606 -> BigDecimal("0.000011574074074074074074074074")
                1607 -> BigDecimal("0.0000016534391534391534391534392")
                1608 -> BigDecimal("0.000000031688738506811430964562104")
                else -> BigDecimal.ZERO
            }
            // For example, convertTime(2, 1601, 1602) = 2 × 3600.0 × 0.0166…667 ≈ 120. The result
            // is slightly above 120 because the stored 1/60 is rounded up.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between torque unit codes 2001..2007 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertTorque(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 2001. 2002–2005 are powers of ten, while 2006 and 2007 hold rounded
            // decimals paired with rounded inverses below.
            val fromUnitFactor = when (fromUnitCode) {
                2001 -> BigDecimal("1.0")
                2002 -> BigDecimal("1000.0")
                2003 -> BigDecimal("1000000.0")
                2004 -> BigDecimal("0.001")
                2005 -> BigDecimal("0.000001")
                2006 -> BigDecimal("1.3558179483314004")
                2007 -> BigDecimal("0.1129848290276167")
                else -> BigDecimal.ZERO
            }

            val toUnitFactorInverse = when (toUnitCode) {
                2001 -> BigDecimal("1.0")
                2002 -> BigDecimal("0.001")
                2003 -> BigDecimal("0.000001")
                2004 -> BigDecimal("1000.0")
                2005 -> BigDecimal("1000000.0")
                2006 -> BigDecimal("0.73756214927726536387808206")
                2007 -> BigDecimal("8.8507457913271843665369848")
                else -> BigDecimal.ZERO
            }
            // For example, convertTorque(4, 2002, 2001) = 4 × 1000.0 × 1.0 = 4000.00.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between unit codes 2201..2208 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertViscosity(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {
            // The base is 2201. 2208 shares its entry 1.0, and 2202, 2205 and 2207 share 0.001, so
            // converting among codes with equal entries returns the input apart from scale.
            val fromUnitFactor = when (fromUnitCode) {
                2201 -> BigDecimal("1.0")
                2202 -> BigDecimal("0.001")
                2203 -> BigDecimal("0.000001")
                2204 -> BigDecimal("0.1")
                2205 -> BigDecimal("0.001")
                2206 -> BigDecimal("0.0001")
                2207 -> BigDecimal("0.001")
                2208 -> BigDecimal("1.0")
                else -> BigDecimal.ZERO
            }

            // All entries are powers of ten, so viscosity conversions between known codes are
            // exact.
            val toUnitFactorInverse = when (toUnitCode) {
                2201 -> BigDecimal("1.0")
                2202 -> BigDecimal("1000.0")
                2203 -> BigDecimal("1000000.0")
                2204 -> BigDecimal("10.0")
                2205 -> BigDecimal("1000.0")
                2206 -> BigDecimal("10000.0")
                2207 -> BigDecimal("1000.0")
                2208 -> BigDecimal("1.0")
                else -> BigDecimal.ZERO
            }
            // For example, convertViscosity(50, 2202, 2204) = 50 × 0.001 × 10.0 = 0.5000, with
            // scale 3 + 1.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between volume unit codes 401..422 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertVolume(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {

            // The base is 401. 402 and 406 share 0.001, and 403 is 1000.0. Codes 408–422 hold
            // exact decimals paired with rounded inverses below.
            val fromUnitFactor = when (fromUnitCode) {
                401 -> BigDecimal("1.0")
                402 -> BigDecimal("0.001")
                403 -> BigDecimal("1000.0")
                404 -> BigDecimal("28.316846592")
                405 -> BigDecimal("0.016387064")
                406 -> BigDecimal("0.001")
                407 -> BigDecimal("0.000001")
                408 -> BigDecimal("1233481.83754752")
                409 -> BigDecimal("0.01")
                410 -> BigDecimal("0.1")
                411 -> BigDecimal("0.0284130625")
                412 -> BigDecimal("0.1420653125")
                413 -> BigDecimal("0.56826125")
                414 -> BigDecimal("1.1365225")
                415 -> BigDecimal("4.54609")
                416 -> BigDecimal("163.65924")
                417 -> BigDecimal("0.0295735295625")
                418 -> BigDecimal("0.11829411825")
                419 -> BigDecimal("0.473176473")
                420 -> BigDecimal("0.946352946")
                421 -> BigDecimal("3.785411784")
                422 -> BigDecimal("119.240471196")
                else -> BigDecimal.ZERO
            }

            // The inverses for 401–403, 406, 407, 409 and 410 are powers of ten. The others are
            // rounded reciprocals, so precision depends on the target code.
            val toUnitFactorInverse = when (toUnitCode) {
                401 -> BigDecimal("1.0")
                402 -> BigDecimal("1000.0")
                403 -> BigDecimal("0.001")
                404 -> BigDecimal("0.03531466672148859025043801")
                405 -> BigDecimal("61.023744094732283952756882")
                406 -> BigDecimal("1000.0")
                407 -> BigDecimal("1000000.0")
                408 -> BigDecimal("0.00000081071319378991254018452733")
                409 -> BigDecimal("100.0")
                410 -> BigDecimal("10.0")
                411 -> BigDecimal("35.1950797278540460043685892712")
                412 -> BigDecimal("7.03901594557080920087371785424")
                413 -> BigDecimal("1.75975398639270230021842946356")
                414 -> BigDecimal("0.87987699319635115010921473178")
                415 -> BigDecimal("0.219969248299087787527303682945")
                416 -> BigDecimal("0.00611025689719688298686954674848")
                417 -> BigDecimal("33.814022701842997168627189966")
                418 -> BigDecimal("8.45350567546074929215679749149")
                419 -> BigDecimal("2.11337641886518732303919937287")
                420 -> BigDecimal("1.05668820943259366151959968644")
                421 -> BigDecimal("0.264172052358148415379899921609")
                422 -> BigDecimal("0.00838641436057614017079047370188")
                else -> BigDecimal.ZERO
            }
            // For example, convertVolume(3, 403, 402) = 3 × 1000.0 × 1000.0 = 3000000.00.
            return value * fromUnitFactor * toUnitFactorInverse
        }

        /**
         * Converts [value] between unit codes 2401..2412 through a common base unit.
         * Unknown codes give zero.
         */
        @JvmStatic
        fun convertVolumeFlowRate(value: BigDecimal, fromUnitCode: Int, toUnitCode: Int): BigDecimal {
            // The base is 2402. 2403 is 60.0 and 2401 is about 1/60 of the base, so 2401, 2402 and
            // 2403 step by factors of 60.
            val fromUnitFactor = when (fromUnitCode) {
                2401 -> BigDecimal("0.016666666666666666666666667")
                2402 -> BigDecimal("1.0")
                2403 -> BigDecimal("60.0")
                2404 -> BigDecimal("0.000016666666666666666666666667")
                2405 -> BigDecimal("0.001")
                2406 -> BigDecimal("0.06")
                2407 -> BigDecimal("0.0630901964")
                2408 -> BigDecimal("3.785411784")
                2409 -> BigDecimal("227.12470704")
                2410 -> BigDecimal("0.075768166666666666666666667")
                2411 -> BigDecimal("4.54609")
                2412 -> BigDecimal("272.7654")
                else -> BigDecimal.ZERO
            }

            // The 2401 inverse is exactly 60.0, while its source entry above is a rounded 1/60. A
            // 2401 round trip is therefore close to the input rather than exact.
            val toUnitFactorInverse = when (toUnitCode) {
                2401 -> BigDecimal("60.0")
                2402 -> BigDecimal("1.0")
                2403 -> BigDecimal("0.016666666666666666666666667")
                2404 -> BigDecimal("60000.0")
                2405 -> BigDecimal("1000.0")
                2406 -> BigDecimal("16.666666666666666666666667")
                2407 -> BigDecimal("15.850323141488904922793995")
                2408 -> BigDecimal("0.26417205235814841537989992")
                2409 -> BigDecimal("0.0044028675393024735896649987")
                2410 -> BigDecimal("13.198154897945267251638221")
                2411 -> BigDecimal("0.21996924829908778752730368")
                2412 -> BigDecimal("0.0036661541383181297921217281")
                else -> BigDecimal.ZERO
            }
            // For example, convertVolumeFlowRate(2, 2403, 2402) = 2 × 60.0 × 1.0 = 120.00.
            return value * fromUnitFactor * toUnitFactorInverse
        }
    }
}
