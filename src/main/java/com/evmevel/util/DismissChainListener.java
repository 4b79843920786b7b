/*
 * Dismisses the dialog, then passes the click on to the listener given to showMessage, if any; a
 * null listener makes it dismiss-only.
 */
package com.evmevel.util;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DismissChainListener implements OnClickListener {
	final OnClickListener delegate;

	DismissChainListener(OnClickListener next) {
		this.delegate = next;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (delegate != null)
			delegate.onClick(dialog, which);
	}
}
