/*
 * Lists the user's Facebook friends for adding or inviting. onCreate builds the adapter and binds
 * it to the list before fetching, then starts a FacebookFriendsLoadTask with "facebook". A
 * progress dialog is opened and stored in progressDialog just before the task is created.
 */
package com.evmevel.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.adapter.InviteListAdapter;
import com.evmevel.tasks.FriendsTask;
import com.evmevel.util.AlertHelper;

public class FindFacebookFriends extends BaseActivity {
    InviteListAdapter inviteAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutAndTitle(R.layout.invite_friends, R.string.facebook);

        setupList();
        fetchFriends();
    }

    private void setupList() {
        final ListView listView = (ListView) findViewById(R.id.inviteList);
        inviteAdapter = buildInviteAdapter();
        listView.setAdapter(inviteAdapter);
    }

    private void fetchFriends() {
        createFriendsTask().execute("facebook");
    }

    private FriendsTask createFriendsTask() {
        progressDialog = AlertHelper.showProgress(this);
        return new FacebookFriendsLoadTask(this, getHttpService());
    }

    private FacebookFriendsAdapter buildInviteAdapter() {
    	String networkName = getString(R.string.facebook);
    	// Both prompts are format strings filled with the network name, so the same resources can
    	// serve other networks.
    	String addFriendsText = getString(R.string.addNetworkFriendsUsingOA, networkName);
    	String inviteText = getString(R.string.inviteNetworkFriendsToJoin, networkName);
        return new FacebookFriendsAdapter(this, getHttpService(), "facebook", addFriendsText, inviteText,
                R.drawable.icon_facebook_small);
    }
}
