package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.ralteza.unitconverter.R;

/**
 * Read-only sheet that shows a price breakdown from its arguments. It has no click handling.
 */
public class PriceDetailFragment extends BottomSheetDialogFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.price_details_sheet, container, false);
        TextView txtOriginal = root.findViewById(R.id.txt_result_original_price);
        TextView txtTaxPercent = root.findViewById(R.id.txt_result_tax);
        TextView txtFinalPrice = root.findViewById(R.id.txt_result_final);
        TextView txtTaxAmount = root.findViewById(R.id.txt_result_tax_amount);
        TextView txtFinalTitle = root.findViewById(R.id.txt_final_price_title);
        // Without arguments the texts keep their layout values. A missing key gives null from
        // getString, which leaves that view empty.
        if (getArguments() != null) {
            txtOriginal.setText(getArguments().getString("OriginalPrice"));
            txtTaxPercent.setText(getArguments().getString("Tax"));
            txtFinalPrice.setText(getArguments().getString("FinalPrice"));
            txtTaxAmount.setText(getArguments().getString("TaxAmount"));
            txtFinalTitle.setText(getArguments().getString("FinalPriceTitle"));
        }

        return root;
    }
}
