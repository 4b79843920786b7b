package com.evmevel.activity;

import android.view.View;

/**
 * Friend-requests tab handler. Switches to the requests and reloads them.
 */
class MyFriendsRefreshListener implements View.OnClickListener {
    final MyFriendsActivity activity;

    MyFriendsRefreshListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmFriends();
    }
}
