/*
 * Invite list adapter of friends for the Twitter friend finder, which labels each friend by its
 * Twitter uid.
 */
package com.evmevel.activity;

import com.evmevel.activity.friends.FindTwitterFriendsActivity;
import com.evmevel.adapter.InviteListAdapter;
import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;

class FindTwitterFriendsTask extends InviteListAdapter<Friend> {
    final FindTwitterFriendsActivity activity;

    public FindTwitterFriendsTask(FindTwitterFriendsActivity activity,
            CallbackReceiver receiver,
            String inviteHeaderText,
            String suggestHeaderText,
            String emptyText,
            int suggestImageResId) {
        // The header texts, empty text and suggestion icon go straight to the base adapter; the
        // activity is only stored here.
        super(receiver, inviteHeaderText, suggestHeaderText, emptyText, suggestImageResId);
        
        this.activity = activity;
    }

    @Override
    protected String getLabel(Friend item) {
        return item.getTwitterUid();
    }
}
