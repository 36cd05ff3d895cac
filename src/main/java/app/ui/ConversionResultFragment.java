/*
 * Bottom sheet for one row of a batch conversion: onCreateView fills the from and to value and
 * unit texts from its argument bundle and stores the row index, and onClick acts on the host
 * activity's state for that row. The bookmark action builds a Bookmark from the activity's input
 * and snapshot lists, reloads the saved set, applies the free-user limit and saves with an undo
 * snackbar. The copy action puts one text line on the clipboard, and the calculator action opens
 * CalculatorActivity.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.CalculatorActivity;
import com.ralteza.unitconverter.R;
import com.ralteza.unitconverter.UpgradeActivity;
import com.ralteza.unitconverter.model.Bookmark;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.callbacks.ClockItemClickListener;

/**
 * Sheet showing one conversion result, with buttons to bookmark, copy or open the calculator.
 * onClick casts requireActivity() to BatchConverterActivity, so only that activity can host it.
 */
public class ConversionResultFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Row index into the host's valuesSnapshot and unitsSnapshot, set from the Position argument.
     */
    public int position;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.conversion_result_sheet, container, false);
        TextView fromValueText = root.findViewById(R.id.number_from_unit);
        TextView fromUnitText = root.findViewById(R.id.unit_type_from_unit);
        TextView toValueText = root.findViewById(R.id.number_to_unit);
        TextView toUnitText = root.findViewById(R.id.unit_type_to_unit);
        View addBookmarkButton = root.findViewById(R.id.add_new_bookmark);
        View copyButton = root.findViewById(R.id.btn_copy);
        View calculatorButton = root.findViewById(R.id.btn_calculator);
        // Without arguments the texts keep their inflated values, position stays 0 and the bookmark
        // button stays visible.
        if (getArguments() != null) {
            fromValueText.setText(getArguments().getString("FromText"));
            fromUnitText.setText(getArguments().getString("FromUnit"));
            toValueText.setText(getArguments().getString("ToText"));
            toUnitText.setText(getArguments().getString("ToUnit"));
            // position indexes both valuesSnapshot and unitsSnapshot in onClick, so it must be valid
            // in both lists.
            this.position = getArguments().getInt("Position");
            // EnableBookmark defaults to true, so the button is hidden only when the caller passes
            // false explicitly.
            if (!getArguments().getBoolean("EnableBookmark", true)) {
                addBookmarkButton.setVisibility(View.GONE);
            }
        }

        addBookmarkButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        calculatorButton.setOnClickListener(this);
        return root;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.add_new_bookmark) {
            BatchConverterActivity activity = (BatchConverterActivity) requireActivity();
            int position = this.position;
            int category = BatchConverterActivity.conversionCategory;
            // Category 8 cannot be bookmarked; it gets a toast instead of a bookmark.
            if (category != 8) {
                Bookmark bookmark;
                // With the group separator on, the displayed upper text and snapshot value are
                // stored as shown; otherwise the input is rebuilt by buildInputText and the result
                // is reparsed and reformatted.
                if (BatchConverterActivity.groupSeparatorEnabled) {
                    bookmark = new Bookmark(category, activity.upperText.getText().toString(),
                            activity.valuesSnapshot.get(position), activity.fromUnitLabel,
                            activity.unitsSnapshot.get(position).getLongLabel(), activity.fromUnit,
                            activity.unitsSnapshot.get(position), activity.wholePart, activity.fractionPart,
                            activity.sawDecimal ? 1 : 0, activity.negative ? 1 : 0);
                } else {
                    String fromValue = activity.buildInputText(true, true);
                    String resultText = activity.valuesSnapshot.get(position);
                    // The snapshot text uses the display minus sign and the locale decimal
                    // separator, so both are turned into BigDecimal syntax first, e.g. "−1,5" with
                    // a comma separator becomes "-1.5"; an infinity sign gives null, which
                    // formatDecimal turns into an empty string.
                    BigDecimal result = resultText.contains("\u221e") ? null
                            : new BigDecimal(resultText.replace('\u2212', '-').replace(activity.decimalSeparator, "."));
                    String toValue = new NumberFormatter(BatchConverterActivity.decimalPlaces).formatDecimal(result);
                    bookmark = new Bookmark(BatchConverterActivity.conversionCategory, fromValue, toValue,
                            activity.fromUnitLabel, activity.unitsSnapshot.get(position).getLongLabel(),
                            activity.fromUnit, activity.unitsSnapshot.get(position), activity.wholePart,
                            activity.fractionPart, activity.sawDecimal ? 1 : 0, activity.negative ? 1 : 0);
                }
                // The list may have deleted some since onResume, so the set is read from the store.
                activity.bookmarks = new LinkedHashSet<>(activity.settings.getBookmarks());
                // Free users are limited to 10 bookmarks
                if (!activity.premiumPurchased && !activity.bookmarks.isEmpty() && activity.bookmarks.size() >= 10) {
                    // With 10 or more saved bookmarks and no premium, the upgrade screen opens and
                    // the new bookmark is not added.
                    activity.startActivity(new Intent(activity, UpgradeActivity.class));
                } else if (activity.bookmarks.add(bookmark)) {
                    // The whole set is written back as a list in the LinkedHashSet's insertion
                    // order.
                    activity.settings.saveBookmarks(new ArrayList<>(activity.bookmarks));
                    Snackbar snackbar = Snackbar.make(activity.upperText, 2131952066, Snackbar.LENGTH_LONG);
                    snackbar.setAction(R.string.bookmark_undo, new ClockItemClickListener(activity, 1, bookmark));
                    snackbar.show();
                }
            } else {
                Toast.makeText(activity, 2131952062, Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.btn_copy) {
            BatchConverterActivity activity = (BatchConverterActivity) requireActivity();
            int position = this.position;
            // Copy does nothing when there are no results, since position could not index an empty
            // list.
            if (!activity.valuesSnapshot.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Produces "<input> <from label> = <result> <to label>", taking the input from the
                // upper text and the result and target label from this row.
                ClipData clip = ClipData.newPlainText("Conversion", String.format("%s %s = %s %s", activity.upperText.getText().toString(), activity.fromUnit.getLongLabel(), activity.valuesSnapshot.get(position), activity.unitsSnapshot.get(position).getLongLabel()));
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }

                // From API 33 the system shows its own clipboard confirmation, so the toast
                // appears only on API 32 and below.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    Toast.makeText(activity, 2131952205, Toast.LENGTH_SHORT).show();
                }

            }
        } else if (view.getId() == R.id.btn_calculator) {
            Context context = (BatchConverterActivity) requireActivity();
            context.startActivity(new Intent(context, CalculatorActivity.class));
        }

        // Reached after every click, including the upgrade and category-8 paths, so the sheet
        // closes in each case.
        this.dismiss();
    }
}
