/*
 * Opens one friend's profile when its view is clicked by handing the friend to the adapter's
 * activity.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.model.Friend;

class ItemClickListener implements View.OnClickListener {
    final MyFriendsAdapter adapter;
    final Friend friend;

    ItemClickListener(MyFriendsAdapter myFriendsAdapter, Friend friend2) {
        adapter = myFriendsAdapter;
        friend = friend2;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openProfile(friend);
    }
}
