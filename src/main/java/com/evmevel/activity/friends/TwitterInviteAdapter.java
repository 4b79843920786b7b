/*
 * Lists Twitter friends through the FriendsListAdapter base for FindTwitterFriendsActivity. It
 * differs from the base only in the label it gives each friend, the friend's Twitter uid, and it
 * adds no state.
 */
package com.evmevel.activity.friends;

import android.content.Context;

import com.evmevel.adapter.FriendsListAdapter;
import com.evmevel.model.Friend;

/**
 * Twitter friends: members to add, the others invited by their Twitter id.
 */
class TwitterInviteAdapter extends FriendsListAdapter<Friend> {

    TwitterInviteAdapter(FindTwitterFriendsActivity activity, Context context, String source,
                         String addFriendsTitle, String inviteFriendsTitle, int iconRes) {
        super(activity, context, source, addFriendsTitle, inviteFriendsTitle, iconRes);
    }

    @Override
    protected String getLabel(Friend friend) {
        return friend.getTwitterUid();
    }
}
