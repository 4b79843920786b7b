package com.evmevel.activity.friends;

import com.evmevel.model.Friend;
import com.evmevel.service.WebServiceResponseFindFriends;
import com.evmevel.task.FindFriendsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the loaded Twitter friends into on-app and not-on-app groups for the adapter.
 */
class FindTwitterFriendsActivity$1 extends FindFriendsTask {
    final FindTwitterFriendsActivity activity;

    FindTwitterFriendsActivity$1(FindTwitterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFriendsLoaded(WebServiceResponseFindFriends response) {
        // Expects a non-null response with a non-null friend list.
        List<Friend> friendList = response.getFriends();

        List<Friend> noOAFriendsList = new ArrayList<>();
        List<Friend> onOAFriendsList = new ArrayList<>();

        if (friendList.size() > 0) {
            for (final Friend f : friendList) {
                if (f.isOnOA()) {
                    onOAFriendsList.add(f);
                } else {
                    noOAFriendsList.add(f);
                }
            }
            // Each group is passed to the adapter only when it is non-empty.
            if (onOAFriendsList.size() > 0) {
                activity.friendsAdapter.addOnOAFriends(onOAFriendsList);
            }
            if (noOAFriendsList.size() > 0) {
                activity.friendsAdapter.addOtherFriends(noOAFriendsList);
            }
        }
        // The dialog is hidden only when set, including after an empty result.
        if (activity.progressDialog != null) {
            activity.progressDialog.hide();
        }
    }
}
