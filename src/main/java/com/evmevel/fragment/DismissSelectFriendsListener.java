/*
 * Puts a done button into the friend picker's navigation bar. A tap on it closes the picker
 * through dismissSelectFriends.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Closes the friend picker.
 */
class DismissSelectFriendsListener implements NavBarItem {
    final FindFriendsFragment fragment;

    DismissSelectFriendsListener(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    public View createView() {
        // The button is built from the fragment's activity, so createView needs the fragment to be
        // attached.
        Button button = new Button(fragment.getActivity());
        button.setBackgroundResource(R.drawable.nav_done_sel);
        button.setText(R.string.done);
        return button;
    }

    public void onItemClick(View view) {
        fragment.dismissSelectFriends();
    }
}
