/*
 * Click handler that switches the question detail back to all votes through showAllVotes.
 */
package com.evmevel.fragment;

import android.view.View;

class QuestionDetailRefreshClickListener implements View.OnClickListener {

	QuestionDetailRefreshClickListener(QuestionDetailTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.showAllVotes();
	}

	final QuestionDetailTabFragment fragment;
}
