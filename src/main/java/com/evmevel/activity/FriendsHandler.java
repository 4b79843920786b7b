/*
 * Handler that shows the given checkbox when the friends adapter has entries, and otherwise shows
 * the no-friends notice; the message content is ignored.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.evmevel.R;

class FriendsHandler extends Handler {
    final AskTab tab;
    final CheckBox box;

    FriendsHandler(AskTab tab, CheckBox box) {
        this.tab = tab;
        this.box = box;
    }

    @Override
    public void handleMessage(Message msg) {
        // Neither view is hidden here, so each keeps the visibility the layout gave it unless it
        // is shown.
        if (tab.friendsAdapter.getCount() > 0) {
            box.setVisibility(View.VISIBLE);
        } else {
            tab.findViewById(R.id.noFriends).setVisibility(View.VISIBLE);
        }
    }
}
