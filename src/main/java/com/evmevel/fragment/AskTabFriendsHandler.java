/*
 * Handler that, on any message, shows the friends checkbox when the adapter has entries and shows
 * the noFriends view otherwise.
 */
package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.evmevel.R;

class AskTabFriendsHandler extends Handler {

	AskTabFriendsHandler(AskTabFragment fragment, final CheckBox checkBox,
			final View container) {
		this.fragment = fragment;
		this.checkBox = checkBox;
		this.container = container;
	}

	@Override
	public void handleMessage(Message msg) {
		// The count is read when the message arrives, not when the handler is built.
		if (this.fragment.friendsAdapter.getCount() > 0) {
			this.checkBox.setVisibility(View.VISIBLE);
		} else {
			this.container.findViewById(R.id.noFriends).setVisibility(View.VISIBLE);
		}
	}

	final AskTabFragment fragment;
	final View container;
	final CheckBox checkBox;
}
