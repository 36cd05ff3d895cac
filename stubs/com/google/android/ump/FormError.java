/*
 * Plain stand-in for the ad service's consent SDK, Google UMP (com.google.android.ump), which is not
 * rebuilt here: only the members this app calls. Consent is not required, ads may be requested,
 * forms dismiss at once; callbacks arrive on the main thread as the SDK delivers them. A test may
 * call UserMessagingPlatform.setPrivacyOptionsRequiredForTesting(true) (no main code calls it).
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Defines only INTERNAL_ERROR; the SDK also has codes such as INTERNET_ERROR and TIME_OUT.
     */
    public static final class ErrorCode {
        public static final int INTERNAL_ERROR = 1;

        private ErrorCode() {}
    }
}
