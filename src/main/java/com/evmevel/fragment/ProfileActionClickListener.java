/*
 * Click handler that calls the fragment's openFriends on each click.
 */
package com.evmevel.fragment;

import android.view.View;

class ProfileActionClickListener implements View.OnClickListener {

	ProfileActionClickListener(ProfileTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.openFriends();
	}

	final ProfileTabFragment fragment;
}
