package app.ui;

import app.callbacks.CallbackAdapter;
import consent.ConsentInfoCallback;
import consent.ConsentResult;

/**
 * Passes each consent update unchanged to the adapter's ads-state handler.
 */
public final class DelegatingResultListener implements ConsentInfoCallback {
    public final CallbackAdapter delegate;

    public DelegatingResultListener(CallbackAdapter delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final void onConsentInfoUpdated(ConsentResult result) {
        this.delegate.handleAdsState(result);
    }
}
