/*
 * Dialog button listener that, whichever button is pressed, shows an alert with the fragment's
 * current error message.
 */
package com.evmevel.fragment;

import android.content.DialogInterface;

class AskTabDialogListener2 implements DialogInterface.OnClickListener {

	AskTabDialogListener2(AskTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.showAlert(this.fragment.getErrorMessage());
	}

	final AskTabFragment fragment;
}
