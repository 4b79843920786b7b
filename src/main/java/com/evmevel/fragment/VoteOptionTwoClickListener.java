/*
 * Casts a vote for option 2 through the vote controls fragment whenever its view is clicked.
 */
package com.evmevel.fragment;

import android.view.View;

class VoteOptionTwoClickListener implements View.OnClickListener {
	final VoteControlsFragment fragment;

	VoteOptionTwoClickListener(VoteControlsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.castVote(2);
	}
}
