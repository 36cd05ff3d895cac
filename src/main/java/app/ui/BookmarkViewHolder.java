package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.ConverterActivity;
import com.ralteza.unitconverter.model.Bookmark;
import app.common.MessageBar;
import app.callbacks.CallbackAdapter;

/**
 * Row for one bookmark. The menu button opens a popup, and any other click applies or opens the
 * bookmark.
 */
public final class BookmarkViewHolder extends y0.m0_2 implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    public final WorldClockAdapter adapter;
    public final BookmarkListFragment primaryFragment;
    public final BookmarkListFragment secondaryFragment;
    public final TextView titleView;
    public final TextView labelView;
    public final TextView unitView;
    public final TextView extraView;
    public final View cardView;

    /**
     * The adapter is used here only for its context when building the popup.
     */
    public BookmarkViewHolder(WorldClockAdapter host, View v, BookmarkListFragment ph, BookmarkListFragment sh) {
        super(v);
        adapter = host;
        titleView = v.findViewById(2131362156);
        labelView = v.findViewById(2131362158);
        unitView = v.findViewById(2131362157);
        extraView = v.findViewById(2131362159);
        MaterialButton odm_bm_mr = v.findViewById(2131362086);
        cardView = v.findViewById(2131361924);
        primaryFragment = ph;
        secondaryFragment = sh;
        odm_bm_mr.setOnClickListener(this);
        cardView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        BookmarkListFragment pno_lf = primaryFragment;

        // Every click that is not the menu button, which means the card, lands here.
        if (v.getId() != 2131362086) {

            int position = f();
            // The position indexes the primary fragment's visible list. The secondary fragment is
            // never read in this method.
            Bookmark bookmark = (Bookmark) pno_lf.visibleBookmarks.get(position);

            // A bookmark whose from or to unit does not resolve only shows a message and opens
            // nothing.
            if (bookmark.getFromUnitObj() == null || bookmark.getToUnitObj() == null) {
                MessageBar.make(pno_lf.recyclerView, 2131952063).show();
                return;
            }

            // With a nonzero current category the host activity takes the bookmark itself. It must
            // be a ConverterActivity in mode 100 or a BatchConverterActivity in mode 200. Any
            // other mode ignores the click.
            if (pno_lf.currentCategory != 0) {
                if (pno_lf.conversionMode == 100) {
                    ((ConverterActivity) pno_lf.S()).applyBookmark(bookmark);
                    pno_lf.a0(false, false);
                    return;
                } else if (pno_lf.conversionMode == 200) {
                    ((BatchConverterActivity) pno_lf.S()).applyBookmark(bookmark);
                    pno_lf.a0(false, false);
                    return;
                } else {
                    return;
                }
            }
            // With category 0 a new converter is started from the stored mode. Every value other
            // than 100 goes to batch.
            if (((SharedPreferences) pno_lf.bookmarkStore.owner).getInt("conversion_mode", 100) == 100) {
                Intent intent = new Intent(pno_lf.T(), ConverterActivity.class);
                intent.putExtra("currentConversionCategory", bookmark.getConversionCategory());
                intent.putExtra("Bookmark", bookmark);
                pno_lf.Z(intent);
                return;
            }
            Intent intent = new Intent(pno_lf.T(), BatchConverterActivity.class);
            intent.putExtra("currentConversionCategory", bookmark.getConversionCategory());
            intent.putExtra("Bookmark", bookmark);
            pno_lf.Z(intent);
            return;

        } else {

            WorldClockAdapter pno_wclka = adapter;
            Context ctx = pno_wclka.context;

            // The popup is anchored to the tapped menu button.
            y1.n_2 pno_pmnu = new y1.n_2(ctx, v);

            n.h_2 pno_nh = new n.h_2(ctx);
            pno_nh.inflate(2131689479, (o.l_2) pno_pmnu.i);

            pno_pmnu.l = new CallbackAdapter(12, this);
            pno_pmnu.m = new I0.q_2(11);

            // show the popup unless it is already showing
            o.v_2 pno_helper = (o.v_2) pno_pmnu.k;
            if (!pno_helper.b()) {
                if (pno_helper.e == null) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                pno_helper.d(0, 0, false, false);
            }

        }

    }

}
