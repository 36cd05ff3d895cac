/*
 * Bottom sheet that shows the strings EmiCalculateClickListener formats and passes in its
 * arguments, under EMI, TotalInterest and TotalPayment.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class EmiBottomSheet extends BottomSheetDialogFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131558484, container, false);
        TextView emi = root.findViewById(2131362142);
        TextView totalInterest = root.findViewById(2131362639);
        TextView totalPayment = root.findViewById(2131362641);
        BaseBundle args = getArguments();
        // With no bundle the views keep the layout's own text. The keys must match the ones
        // EmiCalculateClickListener writes, or the views show empty text.
        if (args != null) {
            emi.setText(args.getString("EMI"));
            totalInterest.setText(getArguments().getString("TotalInterest"));
            totalPayment.setText(getArguments().getString("TotalPayment"));
        }
        return root;
    }
}
