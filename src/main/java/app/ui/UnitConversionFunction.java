/*
 * Converts a fixed amount from the activity's currently selected source unit into a given target
 * unit, as a mapping step over a list of units. The kind set at construction picks which
 * BaseDecoder routine handles the pair of unit ids. Kinds 0 through 25 each select one quantity
 * family, and any other value falls to capacitance. Each routine gets the amount plus the source
 * and target ids; only the currency case also gets the activity's currencyRates table. andThen and
 * compose just forward to the Function interface's defaults.
 */
package app.ui;

import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.model.Unit;

import app.util2.BaseDecoder;

import java.math.BigDecimal;
import java.util.function.Function;

public final class UnitConversionFunction implements Function<Unit, BigDecimal> {
    public final BatchConverterActivity activity;
    /**
     * Fixed for each instance, so converting a new input value needs a new function object.
     */
    public final BigDecimal amount;
    /**
     * Selects the converter used in apply; the value 1 is the case that uses the currency rates.
     */
    public final int kind;

    public UnitConversionFunction(BatchConverterActivity activity, BigDecimal amount, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.amount = amount;
    }

    /**
     * Chaining behaves the same for every kind.
     */
    public final Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    /**
     * The source id is read from activity.fromUnit on every call rather than stored. Changing the
     * selected unit between calls therefore changes later results, and a null fromUnit or unit
     * throws before any conversion runs.
     */
    public BigDecimal apply(Unit unit) {
        switch (this.kind) {
            case 0:
                return BaseDecoder.convertLength(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 1:
                // Only this kind takes the activity's currencyRates table instead of fixed
                // factors.
                return BaseDecoder.convertWithFactors(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId(), this.activity.currencyRates);
            case 2:
                return BaseDecoder.convertWeight(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 3:
                return BaseDecoder.convertMagneticFlux(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 4:
                return BaseDecoder.convertVolume(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 5:
                return BaseDecoder.convertVolumeFlowRate(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 6:
                return BaseDecoder.convertElectricCurrent(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 7:
                return BaseDecoder.convertViscosity(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 8:
                return BaseDecoder.convertTorque(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 9:
                return BaseDecoder.convertDensity(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 10:
                return BaseDecoder.convertForce(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 11:
                return BaseDecoder.convertDataRate(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 12:
                return BaseDecoder.convertDataSize(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 13:
                return BaseDecoder.convertTime(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 14:
                return BaseDecoder.convertArea(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 15:
                return BaseDecoder.convertFuelEfficiency(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 16:
                return BaseDecoder.convertPressure(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 17:
                return BaseDecoder.convertPower(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 18:
                return BaseDecoder.convertFrequency(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 19:
                return BaseDecoder.convertEnergy(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 20:
                return BaseDecoder.convertAngle(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 21:
                return BaseDecoder.convertAcceleration(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 22:
                return BaseDecoder.convertCookingVolume(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 23:
                return BaseDecoder.convertTemperature(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 24:
                return BaseDecoder.convertSpeed(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            case 25:
                return BaseDecoder.convertElectricCharge(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
            default:
                // Any kind outside 0 to 25, including negative values, lands here instead of
                // failing.
                return BaseDecoder.convertCapacitance(this.amount, this.activity.fromUnit.getUnitId(), unit.getUnitId());
        }
    }

    /**
     * compose applies the given function first, so its result must be a Unit for apply to accept.
     */
    public final Function compose(Function function) {
        return Function.super.compose(function);
    }
}
