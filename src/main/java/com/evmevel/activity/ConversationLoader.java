/*
 * Status check for a conversation that logs the close-conversation analytics event when the check
 * reports true; a false result does nothing.
 */
package com.evmevel.activity;

import com.evmevel.analytics.Analytics;
import com.evmevel.tasks.StatusCheckRunnable;

class ConversationLoader extends StatusCheckRunnable {

	final Conversation conversation;


	ConversationLoader (Conversation activity, com.evmevel.service.CallbackReceiver callback, String uid) {
		super(callback, uid);
		conversation = activity;
	}


	@Override
	protected void onStatusResult(boolean status) {
		if(status)
            Analytics.logCloseConversation();
	}
}
