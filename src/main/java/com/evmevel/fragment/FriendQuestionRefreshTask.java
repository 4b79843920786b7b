/*
 * UserLoader subclass that logs the deletion of all friend questions when the result succeeds,
 * then calls the fragment's getActionBar in every case.
 */
package com.evmevel.fragment;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.UserLoader;

class FriendQuestionRefreshTask extends UserLoader {

	FriendQuestionRefreshTask(FriendQuestionTabFragment fragment,
			CallbackReceiver receiver) {
		super(receiver);
		this.fragment = fragment;
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((ServiceResult)result);
	}

	protected void onResult(ServiceResult result) {
		if (result.isSuccess()) {
			Analytics.logDeleteAllFriendQuestions();
		}
		// This line is reached on failure too, so the call follows every result.
		this.fragment.getActionBar();
	}

	final FriendQuestionTabFragment fragment;
}
