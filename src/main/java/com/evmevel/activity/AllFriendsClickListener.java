/*
 * Click handler that forwards every click to the owning MyFriendsActivity's showAllFriends, which
 * switches that screen to the full friends list.
 */
package com.evmevel.activity;

import android.view.View;

class AllFriendsClickListener implements View.OnClickListener {
    final MyFriendsActivity activity;

    AllFriendsClickListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAllFriends();
    }
}
