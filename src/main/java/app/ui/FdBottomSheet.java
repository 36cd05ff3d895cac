/*
 * Bottom sheet that shows two preformatted strings, MaturityAmount and TotalInterest, taken from
 * its arguments bundle.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class FdBottomSheet extends BottomSheetDialogFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131558485, container, false);
        TextView maturityAmount = root.findViewById(2131362312);
        TextView totalInterest = root.findViewById(2131362639);
        BaseBundle args = getArguments();
        // Runs only when arguments were set. A missing key yields null, which TextView renders as
        // empty text, and with no bundle the layout text stays in place.
        if (args != null) {
            maturityAmount.setText(args.getString("MaturityAmount"));
            totalInterest.setText(getArguments().getString("TotalInterest"));
        }
        return root;
    }
}
