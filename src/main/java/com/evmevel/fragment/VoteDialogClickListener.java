/*
 * Handles a choice from the share list: item 0 shares by SMS, item 1 shares on Facebook, item 2
 * cancels the dialog, and any other index does nothing.
 */
package com.evmevel.fragment;

import android.content.DialogInterface;

class VoteDialogClickListener implements DialogInterface.OnClickListener {
	final VoteControlsFragment fragment;

	VoteDialogClickListener(VoteControlsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		switch (item) {
		case 0:
			this.fragment.shareBySms();
			break;
		case 1:
			this.fragment.shareOnFacebook();
			break;
		case 2:
			dialog.cancel();
		}
	}
}
