/*
 * Binds one bookmark row and decides what a tap on it does. The card opens the bookmark and the
 * menu button shows a popup; both go through onClick, which tells them apart by view id. onClick
 * reads the bookmark list, current category and conversion mode from the primary
 * BookmarkListFragment. With a non-zero category the bookmark is handed to the converter activity
 * already running and the sheet closes; otherwise a new converter activity is started with the
 * bookmark as an extra.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.ConverterActivity;
import com.ralteza.unitconverter.model.Bookmark;
import app.callbacks.CallbackAdapter;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * The adapter that created this holder; its context anchors the popup menu.
     */
    public final WorldClockAdapter adapter;
    public final BookmarkListFragment primaryFragment;
    public final BookmarkListFragment secondaryFragment;
    public final TextView titleView;
    public final TextView labelView;
    public final TextView unitView;
    public final TextView extraView;
    public final View cardView;

    /**
     * Looks up the row's views once, so later binding needs no further searches. The menu button
     * and the card both use this holder as their click listener.
     */
    public BookmarkViewHolder(WorldClockAdapter host, View v, BookmarkListFragment primary, BookmarkListFragment secondary) {
        super(v);
        adapter = host;
        titleView = v.findViewById(2131362156);
        labelView = v.findViewById(2131362158);
        unitView = v.findViewById(2131362157);
        extraView = v.findViewById(2131362159);
        MaterialButton menuButton = v.findViewById(2131362086);
        cardView = v.findViewById(2131361924);
        primaryFragment = primary;
        secondaryFragment = secondary;
        menuButton.setOnClickListener(this);
        cardView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        BookmarkListFragment fragment = primaryFragment;

        // Any view other than the menu button, in practice the card, opens the bookmark.
        if (v.getId() != 2131362086) {

            int position = getAdapterPosition();
            // The adapter position indexes the fragment's visibleBookmarks, so that list must
            // match what the adapter shows.
            Bookmark bookmark = (Bookmark) fragment.visibleBookmarks.get(position);

            // A bookmark whose source or target unit cannot be resolved is not opened; a short
            // Snackbar is shown instead.
            if (bookmark.getFromUnitObj() == null || bookmark.getToUnitObj() == null) {
                Snackbar.make(fragment.recyclerView, 2131952063, Snackbar.LENGTH_SHORT).show();
                return;
            }

            // A non-zero category means the list was opened from inside a converter, so the
            // bookmark is applied to that running activity. The cast follows the mode: 100 expects
            // ConverterActivity and 200 expects BatchConverterActivity. Any other mode ignores the
            // tap and leaves the sheet open.
            if (fragment.currentCategory != 0) {
                if (fragment.conversionMode == 100) {
                    ((ConverterActivity) fragment.requireActivity()).applyBookmark(bookmark);
                    fragment.dismiss();
                    return;
                } else if (fragment.conversionMode == 200) {
                    ((BatchConverterActivity) fragment.requireActivity()).applyBookmark(bookmark);
                    fragment.dismiss();
                    return;
                } else {
                    return;
                }
            }
            // With category 0, the stored conversion_mode picks the screen; it defaults to 100
            // when unset. Mode 100 starts ConverterActivity and every other value starts
            // BatchConverterActivity, each given the bookmark's category and the bookmark itself.
            if (((SharedPreferences) fragment.bookmarkStore.getDelegate()).getInt("conversion_mode", 100) == 100) {
                Intent intent = new Intent(fragment.requireContext(), ConverterActivity.class);
                intent.putExtra("currentConversionCategory", bookmark.getConversionCategory());
                intent.putExtra("Bookmark", bookmark);
                fragment.startActivity(intent);
                return;
            }
            Intent intent = new Intent(fragment.requireContext(), BatchConverterActivity.class);
            intent.putExtra("currentConversionCategory", bookmark.getConversionCategory());
            intent.putExtra("Bookmark", bookmark);
            fragment.startActivity(intent);
            return;

        } else {

            WorldClockAdapter bookmarkAdapter = adapter;
            Context ctx = bookmarkAdapter.context;

            // Anchored to the tapped menu button so the popup opens beside it.
            PopupMenu popup = new PopupMenu(ctx, v);

            popup.inflate(2131689479);

            popup.setOnMenuItemClickListener(new CallbackAdapter(12, this));

            // show the popup unless it is already showing
            popup.show();

        }

    }

}
