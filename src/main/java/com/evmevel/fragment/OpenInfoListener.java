/*
 * A nav-bar item for the find-friends screen: createView builds an Info button, and a tap calls
 * the fragment's openInfo.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Opens the friends information page.
 */
class OpenInfoListener implements NavBarItem {
    final FindFriendsFragment fragment;

    OpenInfoListener(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment must be attached, because its activity is the button's context.
     */
    public View createView() {
        Button button = new Button(fragment.getActivity());
        button.setBackgroundResource(R.drawable.button_action_bar_sel);
        button.setText(R.string.info);
        return button;
    }

    public void onItemClick(View view) {
        fragment.openInfo();
    }
}
