package com.evmevel.activity.friends;

import com.evmevel.service.WebServiceResponse;
import com.evmevel.task.SyncFriendsTask;

/**
 * When the sync returns, marks friends as updated whatever the response says, then tries to
 * finish.
 */
class FindFacebookFriends$3 extends SyncFriendsTask {
    final FindFacebookFriends activity;

    FindFacebookFriends$3(FindFacebookFriends activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(WebServiceResponse response) {
        activity.friendsUpdated = true;
        activity.finishIfDone();
        activity.trackScreen();
    }
}
