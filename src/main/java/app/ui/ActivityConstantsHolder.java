package app.ui;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * The activities' privacy-options form listener: nothing follows the form's dismissal. kind names
 * the activity (as in ActivityConstantsRunner); the merged branches only read an unused constant.
 */
public final class ActivityConstantsHolder implements ConsentForm.OnConsentFormDismissedListener
{
    public final int kind;

    public ActivityConstantsHolder(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void onConsentFormDismissed(FormError result)
    {
        // Nothing to do: the activity selected by kind has no work here.
    }
}
