/*
 * Click handler that switches the question detail to comments only through showJustComments.
 */
package com.evmevel.fragment;

import android.view.View;

class QuestionDetailClickListener implements View.OnClickListener {

	QuestionDetailClickListener(QuestionDetailTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.showJustComments();
	}

	final QuestionDetailTabFragment fragment;
}
