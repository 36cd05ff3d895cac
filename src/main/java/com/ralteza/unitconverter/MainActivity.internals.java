/*
 * Out of the build (excluded in pom.xml): the AlertDialog.Builder internals (AlertController.AlertParams
 * fields) that were inlined into MainActivity.onBackPressed, kept here unchanged. MainActivity now calls
 * MaterialAlertDialogBuilder's setTitle/setMessage/setPositiveButton/setNegativeButton and create().
 */
package com.ralteza.unitconverter;

import A2.b_2;

import i.d_2;
import i.i_2;
import i.p_2;

public class MainActivity extends i_2 {
	/**
	 * No super call is made here, so a back press shows the rate prompt and the activity stays
	 * open beneath it.
	 */
	public final void onBackPressed() {
				b_2 infoDialogBuilder = new b_2(this);
				d_2 dialogParams = (d_2) infoDialogBuilder.j_2;
				dialogParams.d = dialogParams.a.getText(R.string.rateDialogTitle);
				dialogParams.f = dialogParams.a.getText(R.string.rateDialogText);
				dialogParams.g = dialogParams.a.getText(R.string.rateDialogRate);
				// Both buttons get a RateDialogListener on this activity; index 0 goes with the
				// rate label and index 1 with the not-now label.
				dialogParams.h = new RateDialogListener(this, 0);
				dialogParams.i = dialogParams.a.getText(R.string.rateDialogNotNow);
				dialogParams.j = new RateDialogListener(this, 1);
				// All labels and listeners are set on the params before the builder makes and
				// shows the dialog.
				infoDialogBuilder.g().show();
	}
}
