package com.evmevel.fragment;

import android.widget.CompoundButton;

class AskQuestionToggleListener implements CompoundButton.OnCheckedChangeListener {

	final AskQuestionFragment fragment;

	AskQuestionToggleListener(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Passes the new checked state to selectAllContacts.
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		fragment.selectAllContacts(isChecked);
	}
}
