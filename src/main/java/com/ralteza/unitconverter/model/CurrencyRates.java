package com.ralteza.unitconverter.model;

import a3.b_2;

/**
 * Holds one currency-rates response. Each field is tied to the key string in its annotation, so
 * renaming a field does not change that key.
 */
public class CurrencyRates {

    @b_2("result")
    private String result;

    @b_2("documentation")
    private String documentation;

    @b_2("terms_of_use")
    private String termsOfUse;

    @b_2("time_last_update_unix")
    private Integer timeLastUpdateUnix;

    @b_2("time_last_update_utc")
    private String timeLastUpdateUtc;

    @b_2("time_next_update_unix")
    private Integer timeNextUpdateUnix;

    @b_2("time_next_update_utc")
    private String timeNextUpdateUtc;

    @b_2("time_eol_unix")
    private Integer timeEolUnix;

    @b_2("base_code")
    private String baseCode;

    @b_2("provider")
    private String provider;

    @b_2("rates")
    private Rates rates;

    public final Rates getRates() {
        return this.rates;
    }

    /**
     * Returns a boxed Integer, so callers must check for null before unboxing it.
     */
    public final Integer getTimeNextUpdateUnix() {
        return this.timeNextUpdateUnix;
    }
}
