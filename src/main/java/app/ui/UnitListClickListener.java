/*
 * One click handler serves UnitListFragment's buttons. It reads the owner's conversionCategory and
 * resultLauncher only when the click arrives, so the new screen receives the values current at
 * that moment.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ralteza.unitconverter.ManageUnitsActivity;

/**
 * Handles icon button clicks in UnitListFragment.
 * case 0: Close the sheet
 * other: Navigate to ManageUnitsActivity
 */
public final class UnitListClickListener implements View.OnClickListener {
    public final int mode;
    public final UnitListFragment owner;

    /**
     * mode picks the branch in onClick: 0 closes the sheet, and every other value opens
     * ManageUnitsActivity.
     */
    public UnitListClickListener(UnitListFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                owner.dismiss();
                break;
            default:
                UnitListFragment fragment = this.owner;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                Intent intent = new Intent(fragment.requireActivity(), ManageUnitsActivity.class);
                // The current category goes along as an extra. The intent is handed to
                // resultLauncher instead of startActivity, and this branch leaves the sheet open.
                intent.putExtra("CurrentConversionCategory", fragment.conversionCategory);
                fragment.resultLauncher.launch(intent);
        }

    }
}
