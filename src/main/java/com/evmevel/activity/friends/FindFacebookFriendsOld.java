/*
 * Loads the user's Facebook friends once on create under a progress dialog. It fills
 * LegacyFacebookInviteAdapter with two groups: friends whose isOnOA is true and the rest. The
 * screen has no selection or continue handling of its own.
 */
package com.evmevel.activity.friends;

import android.os.Bundle;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.model.Friend;
import com.evmevel.service.WebServiceResponseFindFriends;
import com.evmevel.task.FindFriendsTask;
import com.evmevel.util.AlertHelper;

import java.util.ArrayList;
import java.util.List;

public class FindFacebookFriendsOld extends BaseActivity {

    LegacyFacebookInviteAdapter friendsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setLayoutAndTitle(R.layout.invite_friends, R.string.facebook);

        setupList();
        loadFriends();
    }

    private void setupList() {
        ListView list = (ListView) findViewById(R.id.inviteList);
        friendsAdapter = createAdapter();
        list.setAdapter(friendsAdapter);
    }

    private void loadFriends() {
        createFriendsTask().start("facebook");
    }

    /**
     * The dialog is assigned before the task exists, so onFriendsLoaded finds it set.
     */
    private FindFriendsTask createFriendsTask() {

        progressDialog = AlertHelper.showProgress(this);

        return new LegacyFriendsLoadTask(this);
    }

    private LegacyFacebookInviteAdapter createAdapter() {

        final String networkName = getString(R.string.facebook);
        final String addFriendsTitle = getString(R.string.addNetworkFriendsUsingOA, networkName);
        final String inviteFriendsTitle = getString(R.string.inviteNetworkFriendsToJoin, networkName);

        return new LegacyFacebookInviteAdapter(
                this, this, "facebook",
                addFriendsTitle, inviteFriendsTitle,
                R.drawable.icon_facebook_small);
    }

    static class LegacyFriendsLoadTask extends FindFriendsTask {
        final FindFacebookFriendsOld activity;

        LegacyFriendsLoadTask(FindFacebookFriendsOld activity) {
            this.activity = activity;
        }

        @Override
        protected void onFriendsLoaded(WebServiceResponseFindFriends response) {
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
                if (onOAFriendsList.size() > 0) {
                    activity.friendsAdapter.addOnOAFriends(onOAFriendsList);
                }
                if (noOAFriendsList.size() > 0) {
                    activity.friendsAdapter.addOtherFriends(noOAFriendsList);
                }
            }
            activity.progressDialog.hide();
        }
    }
}
