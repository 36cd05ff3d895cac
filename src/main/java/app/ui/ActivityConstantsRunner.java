package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The activities' no-op MobileAds initialization listener. kind names the activity (as in
 * ActivityConstantsHolder); the merged branches only read an unused constant.
 */
public final class ActivityConstantsRunner implements OnInitializationCompleteListener
{
    public final int kind;

    public ActivityConstantsRunner(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status)
    {
        // Nothing to do: the activity selected by kind has no work here.
    }
}
