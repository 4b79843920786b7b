/*
 * Click handler that calls the fragment's openFindFriends on every click, whichever view was
 * clicked.
 */
package com.evmevel.fragment;

import android.view.View;

class ProfileSecondActionClickListener implements View.OnClickListener {

	ProfileSecondActionClickListener(ProfileTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.openFindFriends();
	}

	final ProfileTabFragment fragment;
}
