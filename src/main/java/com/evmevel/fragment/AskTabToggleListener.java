/*
 * Toggle listener that forwards each checked state to the fragment's setContactsSelected, for both
 * checking and unchecking.
 */
package com.evmevel.fragment;

import android.widget.CompoundButton;

class AskTabToggleListener implements CompoundButton.OnCheckedChangeListener {

	AskTabToggleListener(AskTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.setContactsSelected(isChecked);
	}

	final AskTabFragment fragment;
}
