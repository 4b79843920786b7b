/*
 * Casts a vote for option 1 through the vote controls fragment whenever its view is clicked.
 */
package com.evmevel.fragment;

import android.view.View;

class VoteOptionOneClickListener implements View.OnClickListener {
	final VoteControlsFragment fragment;

	VoteOptionOneClickListener(VoteControlsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.castVote(1);
	}
}
