/*
 * Casts vote 0 on the given fragment whenever the view is clicked.
 */
package com.evmevel.fragment;

import android.view.View;

class VoteClickListener implements View.OnClickListener {
	final VoteControlsFragment fragment;

	
	VoteClickListener(VoteControlsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View voteFor) {
		fragment.castVote(0);
	}

}
