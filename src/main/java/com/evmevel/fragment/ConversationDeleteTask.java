/*
 * FetchInfoTask subclass that, when the result succeeds, logs a closed conversation and sends the
 * main activity back a step through onBackPressed.
 */
package com.evmevel.fragment;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchInfoTask;

class ConversationDeleteTask extends FetchInfoTask {

	ConversationDeleteTask(CloseConversationListener owner,
			CallbackReceiver receiver) {
		super(receiver);
		this.owner = owner;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result is cast to ServiceResult; a failed result leaves the screen where it is.
		onResult((ServiceResult)result);
	}

	protected void onResult(ServiceResult result) {
		if (result.isSuccess()) {
			Analytics.logCloseConversation();
			this.owner.fragment.getMainActivity().onBackPressed();
		}
	}

	final CloseConversationListener owner;
}
