/*
 * An action-bar item for VoteTab: createView builds a button with the friends-questions background
 * and label, and a click calls showFriendQuestions.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Shows the questions friends asked.
 */
class VoteTabAction implements NavBarItem {
    final VoteTab tab;

    VoteTabAction(VoteTab tab) {
        this.tab = tab;
    }

    public View createView() {
        // VoteTab serves as the button's Context, so it must be an activity.
        Button button = new Button(tab);
        button.setBackgroundResource(R.drawable.nav_friends_questions_button);
        button.setText(R.string.friendsQuestions);
        return button;
    }

    public void onItemClick(View view) {
        tab.showFriendQuestions();
    }
}
