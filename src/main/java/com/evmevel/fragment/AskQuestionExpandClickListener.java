package com.evmevel.fragment;

import android.view.View;

/**
 * Opens the image changer: the picker without an image, the chosen image otherwise.
 */
class AskQuestionExpandClickListener implements View.OnClickListener {

	AskQuestionExpandClickListener(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!this.fragment.hasImage)
			this.fragment.refreshContent();
		else
			this.fragment.getActionBar();
	}

	final AskQuestionFragment fragment;
}
