/*
 * Click handler that picks a new photo while photoChanged is false, and otherwise shows the
 * current photo.
 */
package com.evmevel.fragment;

import android.view.View;

class ProfileToggleClickListener implements View.OnClickListener {

	ProfileToggleClickListener(ProfileTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!this.fragment.photoChanged) {
			this.fragment.pickPhoto();
		} else {
			this.fragment.showPhoto();
		}
	}

	final ProfileTabFragment fragment;
}
