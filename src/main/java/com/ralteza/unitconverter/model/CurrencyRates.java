/*
 * Gson binds the JSON of a currency-rate response to these fields through their @SerializedName
 * keys. Only the nested Rates object and the next-update time are exposed.
 */
package com.ralteza.unitconverter.model;

import com.google.gson.annotations.SerializedName;

public class CurrencyRates {

    @SerializedName("result")
    private String result;

    @SerializedName("documentation")
    private String documentation;

    @SerializedName("terms_of_use")
    private String termsOfUse;

    @SerializedName("time_last_update_unix")
    private Integer timeLastUpdateUnix;

    @SerializedName("time_last_update_utc")
    private String timeLastUpdateUtc;

    @SerializedName("time_next_update_unix")
    private Integer timeNextUpdateUnix;

    @SerializedName("time_next_update_utc")
    private String timeNextUpdateUtc;

    @SerializedName("time_eol_unix")
    private Integer timeEolUnix;

    @SerializedName("base_code")
    private String baseCode;

    @SerializedName("provider")
    private String provider;

    @SerializedName("rates")
    private Rates rates;

    public final Rates getRates() {
        return this.rates;
    }

    /**
     * The type is Integer, not int, so this is null when the key is absent. Unboxing that null
     * into an int would throw a NullPointerException.
     */
    public final Integer getTimeNextUpdateUnix() {
        return this.timeNextUpdateUnix;
    }
}
