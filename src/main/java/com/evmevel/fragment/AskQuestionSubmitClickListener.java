/*
 * Submit click handler that hands the question to the fragment's onSubmitClicked.
 */
package com.evmevel.fragment;

import android.view.View;

class AskQuestionSubmitClickListener implements View.OnClickListener {

	AskQuestionSubmitClickListener(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The button is disabled before submitting, so a second tap cannot submit again.
		this.fragment.opinionButton.setClickable(false);
		this.fragment.onSubmitClicked();
	}

	final AskQuestionFragment fragment;
}
