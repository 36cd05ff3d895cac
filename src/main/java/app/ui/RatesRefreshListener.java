/*
 * Dialog button listener that closes the dialog and starts a new currency-rate download for
 * ConverterActivity (kind 0) or BatchConverterActivity (any other kind). It builds a Retrofit GET
 * "latest" call from the CurrencyRatesApi delegate of SettingsHandler's shared instance. The call
 * is kept on an activity field and enqueued asynchronously with a SettingsHandler as its callback.
 */
package app.ui;

import android.content.DialogInterface;

import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.ConverterActivity;

public final class RatesRefreshListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final androidx.appcompat.app.AppCompatActivity host;

    public RatesRefreshListener(androidx.appcompat.app.AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ConverterActivity converter = (ConverterActivity) this.host;
                converter.getClass();
                dialog.dismiss();
                converter.pendingUpdateTask = ((CurrencyRatesApi) SettingsHandler.getSharedInstance().getDelegate()).fetchLatestRates();
                // enqueue returns at once, and the response reaches SettingsHandler(4, converter);
                // the batch screen uses SettingsHandler(2, ...) instead.
                converter.pendingUpdateTask.enqueue(new SettingsHandler(4, converter));
                return;
            default:
                BatchConverterActivity batchConverter = (BatchConverterActivity) this.host;
                batchConverter.getClass();
                dialog.dismiss();
                batchConverter.rateRequest = ((CurrencyRatesApi) SettingsHandler.getSharedInstance().getDelegate()).fetchLatestRates();
                batchConverter.rateRequest.enqueue(new SettingsHandler(2, batchConverter));
                return;
        }
    }
}
