/*
 * UserByNameLoader subclass that logs deleted friend questions on a successful result and calls
 * the fragment's getActionBar after every result.
 */
package com.evmevel.fragment;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.UserByNameLoader;

class FriendQuestionUpdateTask extends UserByNameLoader {

	FriendQuestionUpdateTask(FriendQuestionTabFragment fragment,
			CallbackReceiver receiver) {
		super(receiver);
		this.fragment = fragment;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result object is cast to ServiceResult; any other type would throw
		// ClassCastException here.
		onResult((ServiceResult)result);
	}

	protected void onResult(ServiceResult result) {
		if (result.isSuccess()) {
			Analytics.logFriendQuestionsDeleted();
		}
		this.fragment.getActionBar();
	}

	final FriendQuestionTabFragment fragment;
}
