package com.evmevel.activity;

import android.app.Activity;

import com.evmevel.adapter.SelectableContactAdapter;
import com.evmevel.model.Friend;
import com.evmevel.view.items.LoadingItemHolder;

/**
 * The friend requests, each with a check box; the requester's name and picture open the profile.
 */
class MyFriendsAdapter extends SelectableContactAdapter {
    final MyFriendsActivity activity;

    MyFriendsAdapter(MyFriendsActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void bindFriend(int position, LoadingItemHolder holder, Friend friend) {
        super.bindFriend(position, holder, friend);
        ItemClickListener listener = new ItemClickListener(this, friend);
        holder.titleView.setOnClickListener(listener);
        holder.avatarView.setOnClickListener(listener);
    }
}
