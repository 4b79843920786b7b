package com.evmevel.activity.friends;

import android.os.Bundle;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.task.FindFriendsTask;
import com.evmevel.util.AlertHelper;

/**
 * Facebook friend list using the legacy adapter. It has no header, action or continue step; it
 * only loads and shows friends.
 */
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

    private FindFriendsTask createFriendsTask() {

        // Hidden by the load callback, which expects this field to be set.
        progressDialog = AlertHelper.showProgress(this);

        return new FindFacebookFriendsOld$1(this);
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
}
