/*
 * Click handler that forwards every click, whatever view it came from, to the fragment's
 * openCategoryTab.
 */
package com.evmevel.fragment;

import android.view.View;

class AskQuestionClickListener implements View.OnClickListener {

	AskQuestionClickListener(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.openCategoryTab();
	}

	final AskQuestionFragment fragment;
}
