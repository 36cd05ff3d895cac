package app.ui;

import com.ralteza.unitconverter.model.CurrencyRates;

/**
 * RatesRefreshListener obtains this from the owner of SettingsHandler's shared instance.
 */
public interface CurrencyRatesApi {
    @o4.f_2("latest")
    m4.c_2<CurrencyRates> fetchLatestRates();
}
