/*
 * Bottom sheet holding one calculator button: onCreateView wires that button to the fragment
 * itself, and onClick starts CalculatorActivity from the host activity and then closes the sheet.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralteza.unitconverter.CalculatorActivity;
import com.ralteza.unitconverter.R;

/**
 * Sheet with a single calculator button, shown by BatchConverterActivity.
 */
public class CalculatorLinkFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.calculator_link_sheet, container, false);
        root.findViewById(R.id.btn_calculator).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        // Only the calculator button starts an activity; any other view routed here just dismisses
        // the sheet.
        if (view.getId() == R.id.btn_calculator) {
            Context context = requireActivity();
            context.startActivity(new Intent(context, CalculatorActivity.class));
        }

        this.dismiss();
    }
}
