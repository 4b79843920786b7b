package com.evmevel.activity.friends;

import com.evmevel.model.Friend;
import com.evmevel.service.WebServiceResponseFindFriends;
import com.evmevel.task.FindFriendsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the loaded friends into on-app and not-on-app lists for the adapter.
 */
class FindFacebookFriends$2 extends FindFriendsTask {
    final FindFacebookFriends activity;

    FindFacebookFriends$2(FindFacebookFriends activity) {
        this.activity = activity;
    }

    @Override
    protected void onFriendsLoaded(WebServiceResponseFindFriends response) {
        // A null response leaves the list empty and the progress dialog showing.
        if (response != null) {
            List<Friend> friendList = response.getFriends();

            List<Friend> noOAFriendsList = new ArrayList<>();
            List<Friend> onOAFriendsList = new ArrayList<>();

            // Both lists go to the adapter even when one of them is empty.
            if (friendList.size() > 0) {
                for (final Friend f : friendList) {
                    if (f.isOnOA()) {
                        onOAFriendsList.add(f);
                    } else {
                        noOAFriendsList.add(f);
                    }
                }
                activity.inviteAdapter.addOnOAFriends(onOAFriendsList);
                activity.inviteAdapter.addOtherFriends(noOAFriendsList);
            }
            if (activity.progressDialog != null) {
                activity.progressDialog.hide();
            }
        }
    }
}
