/*
 * Plain stand-in for the ad service's consent SDK, Google UMP (com.google.android.ump), which is not
 * rebuilt here: only the members this app calls. Consent is not required, ads may be requested,
 * forms dismiss at once; callbacks arrive on the main thread as the SDK delivers them. A test may
 * call UserMessagingPlatform.setPrivacyOptionsRequiredForTesting(true) (no main code calls it).
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
            OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener);

    boolean canRequestAds();

    PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();

    /**
     * Lacks the SDK's UNKNOWN value, so a switch over it sees only these two.
     */
    enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
