/*
 * Closes the clicked dialog first, then forwards the same click to an optional listener; the
 * String-message showConfirmDialog uses it for its cancel button.
 */
package com.evmevel.util;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelDismissListener implements OnClickListener {
	final OnClickListener delegate;

	CancelDismissListener(OnClickListener next) {
		this.delegate = next;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (delegate != null)
			delegate.onClick(dialog, which);
	}
}
