package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows four preformatted strings read from its arguments.
 */
public class DiscountSheet extends t2.f_2 {
    @Override
    public final void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        X();
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(2131558483, container, false);
        TextView originalPrice = (TextView) root.findViewById(2131362397);
        TextView discount = (TextView) root.findViewById(2131362117);
        TextView finalPrice = (TextView) root.findViewById(2131362168);
        TextView savings = (TextView) root.findViewById(2131362469);
        BaseBundle args = this.m;
        // Without arguments the views keep their layout text; a missing key yields null, which
        // TextView shows as empty.
        if (args != null) {
            // Keys must match the caller's bundle: OriginalPrice, Discount, FinalPrice, Savings.
            originalPrice.setText(args.getString("OriginalPrice"));
            discount.setText(this.m.getString("Discount"));
            finalPrice.setText(this.m.getString("FinalPrice"));
            savings.setText(this.m.getString("Savings"));
        }
        return root;
    }
}
