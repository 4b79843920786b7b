/*
 * A nav-bar item for the chat screen: createView builds a Send button with the send background,
 * and a tap calls the fragment's sendMessage.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Sends the typed message.
 */
class SendMessageAction implements NavBarItem {
    final MessageFriendTabFragment fragment;

    SendMessageAction(MessageFriendTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment's activity is the button's context, so the fragment must be attached.
     */
    public View createView() {
        Button button = new Button(fragment.getActivity());
        button.setBackgroundResource(R.drawable.button_send_sel);
        button.setText(R.string.send);
        return button;
    }

    public void onItemClick(View view) {
        fragment.sendMessage();
    }
}
