/*
 * Radio group listener that makes the fragment re-read the gender choice on any change, whichever
 * button was checked.
 */
package com.evmevel.fragment;

import android.widget.RadioGroup;

class AskQuestionRadioListener implements RadioGroup.OnCheckedChangeListener {

	AskQuestionRadioListener(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		this.fragment.readGenderSelection();
	}

	final AskQuestionFragment fragment;
}
