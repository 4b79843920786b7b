/*
 * Forwards each click on its view to VoteControlsFragment.logModeratorStatus, on the fragment it
 * was built with.
 */
package com.evmevel.fragment;

import android.view.View;

class ModeratorStatusClickListener implements View.OnClickListener {
	final VoteControlsFragment fragment;

	ModeratorStatusClickListener(VoteControlsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.logModeratorStatus();
	}
}
