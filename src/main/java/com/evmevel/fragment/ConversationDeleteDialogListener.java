package com.evmevel.fragment;

import android.content.DialogInterface;

/**
 * Any dialog button deletes the fragment's current answerId; which is ignored.
 */
class ConversationDeleteDialogListener implements DialogInterface.OnClickListener {

	ConversationDeleteDialogListener(ConversationTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		(new ConversationDeleteTask(this, this.fragment.getReceiver())).execute(this.fragment.answerId);
	}

	final ConversationTabFragment fragment;
}
