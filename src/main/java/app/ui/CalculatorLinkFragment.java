package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralteza.unitconverter.BatchConverterActivity;
import com.ralteza.unitconverter.CalculatorActivity;
import com.ralteza.unitconverter.R;

/**
 * Sheet with a single calculator button. onClick casts S() to BatchConverterActivity, so it needs
 * that host.
 */
public class CalculatorLinkFragment extends t2.f_2 implements View.OnClickListener {

    @Override
    public final void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        this.X();
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.calculator_link_sheet, container, false);
        root.findViewById(R.id.btn_calculator).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_calculator) {
            Context context = (BatchConverterActivity) this.S();
            context.startActivity(new Intent(context, CalculatorActivity.class));
        }

        // Called for every click, not only the calculator button.
        this.f0();
    }
}
