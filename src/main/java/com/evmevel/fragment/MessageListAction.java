/*
 * A nav-bar item for the message list tab: createView builds a Message button with the plus
 * background, and a tap opens the fragment's friend picker.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Picks a friend to write to.
 */
class MessageListAction implements NavBarItem {
    final MessageListTabFragment fragment;

    MessageListAction(MessageListTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The button takes the fragment's activity as its context, so the fragment must be attached
     * when the bar asks for the view.
     */
    public View createView() {
        Button button = new Button(fragment.getActivity());
        button.setBackgroundResource(R.drawable.button_plus_sel);
        button.setText(R.string.message);
        return button;
    }

    public void onItemClick(View view) {
        fragment.showFriendSelection();
    }
}
