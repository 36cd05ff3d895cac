/*
 * Handles the bookmark sheet's buttons with one listener type, where the action code fixed at
 * construction decides what a click does. Both walkthrough branches hide their view and persist
 * false under their own key in bookmarkStore. The default branch launches the upgrade screen from
 * the fragment.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ralteza.unitconverter.UpgradeActivity;

/**
 * Action codes: 0 runs the fragment's dismiss(), 1 and 2 dismiss a walkthrough, and any
 * other value opens UpgradeActivity.
 */
public final class BookmarkListClickListener implements View.OnClickListener{

    public final int action;
    public final BookmarkListFragment fragment;

    public BookmarkListClickListener(BookmarkListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.fragment.dismiss();
                return;
            case 1:
                this.fragment.walkthroughView.setVisibility(View.GONE);
                // Persisting false keeps it hidden later, because onCreateView reads this key with a default
                // of true.
                this.fragment.bookmarkStore.putBoolean("bookmark_walkthrough_required", false);
                return;
            case 2:
                this.fragment.proWalkthroughView.setVisibility(View.GONE);
                // Works like case 1 but under its own key, so dismissing one walkthrough leaves
                // the other's flag untouched.
                this.fragment.bookmarkStore.putBoolean("bookmark_pro_walkthrough_required", false);
                return;
            default:
                androidx.fragment.app.Fragment host = this.fragment;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                host.startActivity(new Intent(host.requireContext(), UpgradeActivity.class));
        }
    }
}
