/*
 * Supplies the navigation-bar item that moves the Facebook friends screen on. It builds a Button
 * showing the next image and text, and a click on it calls the activity's onContinue.
 */
package com.evmevel.activity.friends;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Goes on from the Facebook friends list.
 */
class ContinueAction implements NavBarItem {
    final FindFacebookFriends activity;

    ContinueAction(FindFacebookFriends activity) {
        this.activity = activity;
    }

    public View createView() {
        // The activity also serves as the Context the Button is created with.
        Button button = new Button(activity);
        button.setBackgroundResource(R.drawable.nav_next_sel);
        button.setText(R.string.next);
        return button;
    }

    public void onItemClick(View view) {
        activity.onContinue();
    }
}
