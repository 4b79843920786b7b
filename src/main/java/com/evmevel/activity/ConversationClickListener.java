/*
 * Click listener built with the Conversation whose screen it serves, kept in a final field.
 */
package com.evmevel.activity;

import android.view.View;

class ConversationClickListener implements View.OnClickListener {

	final Conversation conversation;

	ConversationClickListener (Conversation conversation) {
		this.conversation = conversation;
	}

	@Override
	public void onClick(View view) {
	}
}
