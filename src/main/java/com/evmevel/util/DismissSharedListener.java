/*
 * Serves as the OK button listener for createAlertDialog: the dialog closes, then the optional
 * next listener receives the same dialog and button index.
 */
package com.evmevel.util;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DismissSharedListener implements OnClickListener {
	final OnClickListener delegate;

	DismissSharedListener(OnClickListener next) {
		this.delegate = next;
	}

	@Override
	public void onClick(DialogInterface shadowDialog, int which) {
		// Dismisses the clicked dialog.
		shadowDialog.dismiss();
		if (delegate != null)
			delegate.onClick(shadowDialog, which);
	}
}
