package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EmiBottomSheet extends t2.f_2 {
    @Override
    public final void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        X();
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(2131558484, container, false);
        TextView emi = (TextView) root.findViewById(2131362142);
        TextView totalInterest = (TextView) root.findViewById(2131362639);
        TextView totalPayment = (TextView) root.findViewById(2131362641);
        BaseBundle args = this.m;
        // Without arguments the views keep their layout text; a missing key yields null, which
        // TextView shows as empty.
        if (args != null) {
            // EMI, TotalInterest and TotalPayment are written as formatted strings by
            // EmiCalculateClickListener.
            emi.setText(args.getString("EMI"));
            totalInterest.setText(this.m.getString("TotalInterest"));
            totalPayment.setText(this.m.getString("TotalPayment"));
        }
        return root;
    }
}
