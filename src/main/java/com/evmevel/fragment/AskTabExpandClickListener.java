package com.evmevel.fragment;

import android.view.View;

/**
 * Opens the image changer: the picker without an image, the chosen image otherwise.
 */
class AskTabExpandClickListener implements View.OnClickListener {

	AskTabExpandClickListener(AskTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!this.fragment.imageSelected)
			this.fragment.refreshFriends();
		else
			this.fragment.getActionBar();
	}

	final AskTabFragment fragment;
}
