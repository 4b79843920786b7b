/*
 * A nav-bar item for the repost screen: createView builds a Menu button, and a tap opens the
 * fragment's stick menu for the state this item was built with.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Opens the menu that sticks the post to the top or unsticks it.
 */
class RePostMenuAction implements NavBarItem {
    final RePostTabFragment fragment;
    /**
     * Fixed when the item is made and passed to showMenu on every tap, so a change in the post's
     * state needs a new item.
     */
    final boolean tacked;

    RePostMenuAction(RePostTabFragment fragment, boolean tacked) {
        this.fragment = fragment;
        this.tacked = tacked;
    }

    public View createView() {
        Button button = new Button(fragment.getActivity());
        button.setBackgroundResource(R.drawable.button_action_bar_sel);
        button.setText(R.string.menu);
        return button;
    }

    public void onItemClick(View view) {
        fragment.showMenu(tacked);
    }
}
