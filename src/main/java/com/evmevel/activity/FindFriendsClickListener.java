/*
 * Forwards any click on its view to the find-friends screen's onButtonClick.
 */
package com.evmevel.activity;

import android.view.View;

class FindFriendsClickListener implements View.OnClickListener {
    final FindFriendsActivity activity;

    FindFriendsClickListener(FindFriendsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onButtonClick();
    }
}
