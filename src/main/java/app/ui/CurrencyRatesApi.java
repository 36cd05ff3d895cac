package app.ui;

import com.ralteza.unitconverter.model.CurrencyRates;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * RatesRefreshListener obtains this from the delegate of SettingsHandler's shared instance.
 */
public interface CurrencyRatesApi {
    @GET("latest")
    Call<CurrencyRates> fetchLatestRates();
}
