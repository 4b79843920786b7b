/*
 * Forwards each click on the view it is attached to into VoteControlsFragment.toggleControls.
 */
package com.evmevel.fragment;

import android.view.View;

class ControlsToggleClickListener implements View.OnClickListener {
	final VoteControlsFragment fragment;

	ControlsToggleClickListener(VoteControlsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.toggleControls();
	}
}
