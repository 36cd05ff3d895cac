/*
 * Plain stand-in for the ad service's consent SDK, Google UMP (com.google.android.ump), which is not
 * rebuilt here: only the members this app calls. Consent is not required, ads may be requested,
 * forms dismiss at once; callbacks arrive on the main thread as the SDK delivers them. A test may
 * call UserMessagingPlatform.setPrivacyOptionsRequiredForTesting(true) (no main code calls it).
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final StandInConsentInformation consentInformation = new StandInConsentInformation();

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    /** Test hook only: makes getPrivacyOptionsRequirementStatus() answer REQUIRED (or NOT_REQUIRED). */
    public static void setPrivacyOptionsRequiredForTesting(boolean required) {
        consentInformation.privacyOptionsRequired = required;
    }

    /** Consent is never required here, so no form shows: the listener hears a dismissal without error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(null));
    }

    /** The privacy options form "shows" and is dismissed at once; without the requirement it errors as the SDK does. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        FormError error = consentInformation.privacyOptionsRequired ? null
                : new FormError(FormError.ErrorCode.INTERNAL_ERROR, "Privacy options form is not required.");
        post(() -> listener.onConsentFormDismissed(error));
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static final class StandInConsentInformation implements ConsentInformation {
        boolean privacyOptionsRequired;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // Always succeeds and never calls onFailure, with no network request, unlike the SDK.
            post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public boolean canRequestAds() {
            // Fixed at true; the SDK's answer depends on the consent gathered.
            return true;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            // Never UNKNOWN, which the SDK reports before consent info is updated.
            return privacyOptionsRequired ? PrivacyOptionsRequirementStatus.REQUIRED
                    : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }
    }
}
