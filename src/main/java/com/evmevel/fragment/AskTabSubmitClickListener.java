/*
 * Submit click handler that disables opinionButton, so repeat taps do nothing, before calling
 * submitQuestion.
 */
package com.evmevel.fragment;

import android.view.View;

class AskTabSubmitClickListener implements View.OnClickListener {

	AskTabSubmitClickListener(AskTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.opinionButton.setClickable(false);
		this.fragment.submitQuestion();
	}

	final AskTabFragment fragment;
}
