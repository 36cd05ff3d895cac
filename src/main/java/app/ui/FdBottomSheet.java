package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FdBottomSheet extends t2.f_2 {
    @Override
    public final void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        X();
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(2131558485, container, false);
        TextView maturityAmount = (TextView) root.findViewById(2131362312);
        TextView totalInterest = (TextView) root.findViewById(2131362639);
        BaseBundle args = this.m;
        // Without arguments both views keep their layout text; MaturityAmount and TotalInterest
        // must match the caller's keys, and a missing one shows as empty.
        if (args != null) {
            maturityAmount.setText(args.getString("MaturityAmount"));
            totalInterest.setText(this.m.getString("TotalInterest"));
        }
        return root;
    }
}
