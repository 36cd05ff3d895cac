/*
 * Shows the saved bookmarks in a full-screen dialog, using a SettingsHandler for both the bookmark
 * list and several preference flags. When the category is not 0, the list is narrowed to the
 * current category before being handed to a WorldClockAdapter in its bookmark mode. onCreateView
 * does all the setup and stores the toolbar that onViewCreated later uses. An empty result shows
 * only the empty view; otherwise at most one of two walkthrough panels appears. Click listeners
 * with codes 0 to 3 go on the toolbar, the dismiss views and the pro panel, and onStart stretches
 * the dialog window to fill the screen.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import com.ralteza.unitconverter.R;

public class BookmarkListFragment extends DialogFragment {

    public RecyclerView recyclerView;
    public SettingsHandler bookmarkStore;
    /**
     * Rebuilt in onCreateView as an insertion-ordered copy of bookmarks, with entries that are
     * equal to one another kept once.
     */
    public LinkedHashSet bookmarkSet = new LinkedHashSet();
    public Toolbar toolbar;
    public View emptyView;
    public ArrayList bookmarks;
    public View walkthroughView;
    public View proWalkthroughView;
    /**
     * Either the same list object as bookmarks (category 0) or a new list holding only the
     * bookmarks the filter accepts.
     */
    public List visibleBookmarks = new ArrayList();
    /**
     * Both read from the arguments; they stay 0 when no arguments bundle was set.
     */
    public int currentCategory;
    public int conversionMode;
    public final DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    /**
     * Defaults to true when the preference is absent, and is passed to the adapter as its
     * showStoredValues flag.
     */
    public boolean groupSeparatorEnabled;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style must be set before the dialog is built, which is why it is set in onCreate.
        this.setStyle(STYLE_NORMAL, R.style.BookmarkListDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(2131558479, viewGroup, false);
        this.toolbar = view.findViewById(2131361929);
        Context context = this.requireActivity().getApplicationContext();
        this.bookmarkStore = new SettingsHandler(context, 1);
        this.recyclerView = view.findViewById(2131362155);
        this.emptyView = view.findViewById(2131361925);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.currentCategory = bundle.getInt("currentCategory", 0);
            this.conversionMode = bundle.getInt("ConversionMode");
        }

        // Preferences are read through the store's delegate, cast to SharedPreferences.
        this.groupSeparatorEnabled = ((SharedPreferences) this.bookmarkStore.getDelegate()).getBoolean("group_separator", true);
        this.bookmarks = this.bookmarkStore.getBookmarks();
        this.bookmarkSet = new LinkedHashSet<>(this.bookmarks);
        this.walkthroughView = view.findViewById(2131361922);
        View walkthroughDismissView = view.findViewById(2131362039);
        this.proWalkthroughView = view.findViewById(2131361920);
        View proWalkthroughDismissView = view.findViewById(2131362040);
        // Both walkthrough flags default to true, so they count as required until stored
        // otherwise; the purchase flag defaults to false.
        boolean walkthroughRequired = ((SharedPreferences) this.bookmarkStore.getDelegate()).getBoolean("bookmark_walkthrough_required", true);
        boolean proWalkthroughRequired = ((SharedPreferences) this.bookmarkStore.getDelegate()).getBoolean("bookmark_pro_walkthrough_required", true);
        boolean removeAdsPurchased = ((SharedPreferences) this.bookmarkStore.getDelegate()).getBoolean("premium_removeads_purchased", false);
        // category 0 shows every bookmark
        if (this.currentCategory == 0) {
            this.visibleBookmarks = this.bookmarks;
        } else {
            // The predicate is given this fragment, and the stream collects the accepted bookmarks
            // into a new list, leaving bookmarks unchanged.
            UnitFilterPredicate predicate = new UnitFilterPredicate(2, this);
            this.visibleBookmarks = (List)this.bookmarks.stream().filter(predicate).collect(Collectors.toList());
        }

        List bookmarksList = this.visibleBookmarks;
        if (bookmarksList == null || bookmarksList.isEmpty()) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {

            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
            // The fragment is passed twice, as the adapter's owner and secondary, and
            // BookmarkViewHolder receives both.
            WorldClockAdapter adapter = new WorldClockAdapter(this.requireContext(), this.visibleBookmarks, this.groupSeparatorEnabled, this, this);
            this.recyclerView.setAdapter(adapter);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.emptyView.setVisibility(View.GONE);
            // The basic walkthrough takes precedence; the pro panel needs it not required, no ads
            // purchase, the pro flag set and more than 5 visible bookmarks, so 6 bookmarks show it
            // and 5 do not.
            if (walkthroughRequired)
                this.walkthroughView.setVisibility(View.VISIBLE);
            else {
                if (!removeAdsPurchased && proWalkthroughRequired && this.visibleBookmarks.size() > 5) {
                    this.proWalkthroughView.setVisibility(View.VISIBLE);
                }
            }

        }

        // These listeners are attached even when the list is empty and the panels stay hidden.
        walkthroughDismissView.setOnClickListener(new BookmarkListClickListener(this, 1));
        proWalkthroughDismissView.setOnClickListener(new BookmarkListClickListener(this, 2));
        this.proWalkthroughView.setOnClickListener(new BookmarkListClickListener(this, 3));

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is only
        // touched when both exist.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(2132018359);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The toolbar was stored in onCreateView, which runs before this callback.
        this.toolbar.setNavigationOnClickListener(new BookmarkListClickListener(this, 0));
    }
}
