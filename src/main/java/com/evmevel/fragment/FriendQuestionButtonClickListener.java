/*
 * Click handler that cancels the fragment's friend questions only once, because it first removes
 * itself from the button.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.Button;

class FriendQuestionButtonClickListener implements View.OnClickListener {

	FriendQuestionButtonClickListener(FriendQuestionTabFragment fragment,
			Button button) {
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// The listener is detached before cancelling, so further taps do nothing.
		this.button.setOnClickListener(null);
		this.fragment.cancelFriendQuestions();
	}

	final Button button;
	final FriendQuestionTabFragment fragment;
}
