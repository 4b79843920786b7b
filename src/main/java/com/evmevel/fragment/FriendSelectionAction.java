/*
 * Puts a cancel button into the message list's navigation bar. A tap on it closes the friend
 * selection through dismissFriendSelection.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Closes the friend picker.
 */
class FriendSelectionAction implements NavBarItem {
    final MessageListTabFragment fragment;

    FriendSelectionAction(MessageListTabFragment fragment) {
        this.fragment = fragment;
    }

    public View createView() {
        // The button is built from the fragment's activity, so createView needs the fragment to be
        // attached.
        Button button = new Button(fragment.getActivity());
        button.setBackgroundResource(R.drawable.nav_cancel_button);
        button.setText(R.string.cancel);
        return button;
    }

    public void onItemClick(View view) {
        fragment.dismissFriendSelection();
    }
}
