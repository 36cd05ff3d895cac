/*
 * Bottom sheet that shows four preformatted strings from its arguments bundle, under
 * OriginalPrice, Discount, FinalPrice and Savings; no arithmetic happens here.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DiscountSheet extends BottomSheetDialogFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because onCreateView must return a view that is not yet attached;
        // the fragment attaches it itself.
        View root = inflater.inflate(2131558483, container, false);
        TextView originalPrice = root.findViewById(2131362397);
        TextView discount = root.findViewById(2131362117);
        TextView finalPrice = root.findViewById(2131362168);
        TextView savings = root.findViewById(2131362469);
        BaseBundle args = getArguments();
        // Without arguments the four views keep the text from the inflated layout. A missing key
        // yields null, which TextView shows as empty.
        if (args != null) {
            originalPrice.setText(args.getString("OriginalPrice"));
            discount.setText(getArguments().getString("Discount"));
            finalPrice.setText(getArguments().getString("FinalPrice"));
            savings.setText(getArguments().getString("Savings"));
        }
        return root;
    }
}
