package com.evmevel.fragment;

import android.content.DialogInterface;

/**
 * The confirm button closes the conversation on the fragment's current answerId; which is ignored.
 */
class CloseConversationListener implements DialogInterface.OnClickListener {

	CloseConversationListener(ConversationTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		(new ConversationDeleteTask(this, this.fragment.getCallbackReceiver())).execute(this.fragment.answerId);
	}

	final ConversationTabFragment fragment;
}
