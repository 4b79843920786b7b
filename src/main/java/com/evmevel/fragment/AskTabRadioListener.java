/*
 * Radio group listener that calls the fragment's applyGender on every change, whichever button was
 * checked.
 */
package com.evmevel.fragment;

import android.widget.RadioGroup;

class AskTabRadioListener implements RadioGroup.OnCheckedChangeListener {

	AskTabRadioListener(AskTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.applyGender();
	}

	final AskTabFragment fragment;
}
