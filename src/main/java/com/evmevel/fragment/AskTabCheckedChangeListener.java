/*
 * Checkbox listener that passes each new checked state straight to the fragment's
 * setFriendsSelected, so both checking and unchecking reach the fragment.
 */
package com.evmevel.fragment;

import android.widget.CompoundButton;

class AskTabCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	AskTabCheckedChangeListener(AskTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.setFriendsSelected(isChecked);
	}

	final AskTabFragment fragment;
}
