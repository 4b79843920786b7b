/*
 * Applies background results to the Conversation screen, chosen by the message code. It can
 * refresh the reply list and hide the loader, clear a sent reply and reload, scroll the list to
 * its end, or hide the input panel.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ConversationHandler extends Handler {

	final Conversation conversation;

	ConversationHandler(Conversation conversation) {
		super();
		this.conversation = conversation;

	}

	@Override
	public void handleMessage(Message inputMessage) {
		super.handleMessage(inputMessage);
		
		switch (inputMessage.what) {
			case 1:
				conversation.replyAdapter.notifyDataSetChanged();
				conversation.hideLoader();
				break;

			case 3:
				conversation.pendingImagePath = null;

				conversation.replyInput.setText("");
				conversation.inputMethodManager.hideSoftInputFromWindow(conversation.replyInput.getWindowToken(), 0);
				conversation.refreshConversation();
				break;

			case 4:
				conversation.listView.post(new ScrollToBottomRunnable(this));
				break;

			// When obj is true, the input panel is hidden. With no break, code 5 then falls into
			// case 6 and refreshes the reply list as well.
			case 5:
				if ((Boolean) inputMessage.obj) {
					conversation.inputPanel.setVisibility(View.GONE);
				}
			case 6:
				conversation.replyAdapter.notifyDataSetChanged();
				break;
		}
	}
}
