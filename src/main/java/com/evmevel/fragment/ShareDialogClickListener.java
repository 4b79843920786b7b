/*
 * Opens the vote controls fragment's share dialog whenever its view is clicked.
 */
package com.evmevel.fragment;

import android.view.View;

class ShareDialogClickListener implements View.OnClickListener {
	final VoteControlsFragment fragment;

	ShareDialogClickListener(VoteControlsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.showShareDialog();
	}
}
