/*
 * Bridges a successful consent-info update to the form step. Each call hands the activity and
 * listener captured at construction to loadAndShowConsentFormIfRequired, wrapping the listener in
 * a new DelegatingResultListener. The kind field is stored, but this callback does not read it, so
 * every kind behaves the same.
 */
package app.consent;

import android.app.Activity;
import app.callbacks.CallbackAdapter;
import app.ui.DelegatingResultListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * After a successful consent information update, loads and shows the consent form if one is
 * required; its dismissal (with or without an error) goes to the listener's handleAdsState.
 * kind 5 is the only kind SettingsHandler.requestConsent builds.
 */
public final class ConsentCallbackAdapter implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final int kind;
    public final CallbackAdapter listener;

    public ConsentCallbackAdapter(Activity activity, int kind, CallbackAdapter listener) {
        this.activity = activity;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new DelegatingResultListener(listener));
    }
}
