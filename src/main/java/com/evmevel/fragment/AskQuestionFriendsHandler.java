/*
 * Handler that, on any message, shows either the select-all check box or the empty-list text,
 * depending on whether the fragment's friends adapter holds any rows.
 */
package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.evmevel.R;

class AskQuestionFriendsHandler extends Handler {

	final AskQuestionFragment fragment;
	final CheckBox checkBox;
	final View emptyView;

	AskQuestionFriendsHandler(AskQuestionFragment fragment, CheckBox checkBox, View emptyView) {
		this.fragment = fragment;
		this.checkBox = checkBox;
		this.emptyView = emptyView;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message content is ignored, and only the adapter count at handling time decides
		// which view is shown.
		if (fragment.friendsAdapter.getCount() > 0) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			// The noFriends view is looked up inside emptyView, so emptyView must contain that id.
			View emptyText = emptyView.findViewById(R.id.noFriends);
			emptyText.setVisibility(View.VISIBLE);
		}
	}
}
