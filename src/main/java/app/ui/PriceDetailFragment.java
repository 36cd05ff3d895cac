package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralteza.unitconverter.R;

/**
 * Read-only sheet that shows a price breakdown from m. It has no click handling.
 */
public class PriceDetailFragment extends t2.f_2 {
    @Override
    public final void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        this.X();
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.price_details_sheet, container, false);
        TextView txtOriginal = root.findViewById(R.id.txt_result_original_price);
        TextView txtTaxPercent = root.findViewById(R.id.txt_result_tax);
        TextView txtFinalPrice = root.findViewById(R.id.txt_result_final);
        TextView txtTaxAmount = root.findViewById(R.id.txt_result_tax_amount);
        TextView txtFinalTitle = root.findViewById(R.id.txt_final_price_title);
        // When m is null the texts keep their layout values. A missing key gives null from
        // getString, which leaves that view empty.
        if (this.m != null) {
            txtOriginal.setText(this.m.getString("OriginalPrice"));
            txtTaxPercent.setText(this.m.getString("Tax"));
            txtFinalPrice.setText(this.m.getString("FinalPrice"));
            txtTaxAmount.setText(this.m.getString("TaxAmount"));
            txtFinalTitle.setText(this.m.getString("FinalPriceTitle"));
        }

        return root;
    }
}
