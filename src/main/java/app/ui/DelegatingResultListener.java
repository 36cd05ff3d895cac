/*
 * Forwards the consent form's dismissal to the adapter's handleAdsState, passing the FormError
 * unchanged, so the adapter decides what happens next.
 */
package app.ui;

import app.callbacks.CallbackAdapter;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class DelegatingResultListener implements ConsentForm.OnConsentFormDismissedListener {
    public final CallbackAdapter delegate;

    public DelegatingResultListener(CallbackAdapter delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final void onConsentFormDismissed(FormError result) {
        this.delegate.handleAdsState(result);
    }
}
