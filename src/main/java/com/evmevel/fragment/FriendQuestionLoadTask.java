/*
 * Adapter subclass that applies a loaded page and shows the question count, but only while the
 * fragment has an activity.
 */
package com.evmevel.fragment;

import com.evmevel.adapter.FriendsQuestionsAdapter;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;

class FriendQuestionLoadTask extends FriendsQuestionsAdapter {

	FriendQuestionLoadTask(FriendQuestionTabFragment fragment,
			CallbackReceiver receiver) {
		super(receiver);
		this.fragment = fragment;
	}

	@Override
	protected void onLoaded(PagedResponse response) {
		// A null activity means the fragment is detached, so the response is dropped.
		if (this.fragment.getActivity() != null) {
			super.onLoaded(response);
			this.fragment.showQuestionCount(response);
		}
	}

	final FriendQuestionTabFragment fragment;
}
