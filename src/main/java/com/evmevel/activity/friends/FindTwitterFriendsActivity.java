/*
 * Shows the user's Twitter friends once a Twitter account is linked, and opens the Twitter login
 * first when it is not. checkTwitterLogin chooses between loading and login. A result for request
 * code 4 re-runs that check on OK or closes the screen on cancel. TwitterFriendsLoadTask splits
 * the friends by isOnOA into the adapter's two groups and hides the progress dialog.
 */
package com.evmevel.activity.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.adapter.FriendsListAdapter;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.Friend;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.service.WebServiceResponseFindFriends;
import com.evmevel.task.FindFriendsTask;
import com.evmevel.util.AlertHelper;

import java.util.ArrayList;
import java.util.List;

public class FindTwitterFriendsActivity extends BaseActivity {

    FriendsListAdapter<Friend> friendsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setLayoutAndTitle(R.layout.invite_friends, R.string.twitter);
        setupList();
        checkTwitterLogin();
    }

    private void setupList() {
        ListView list = (ListView) findViewById(R.id.inviteList);
        friendsAdapter = createAdapter();
        list.setAdapter(friendsAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other result codes for request 4, and all other request codes, are ignored. After OK the
        // link is checked again, so an account that is still unlinked opens the login once more.
        switch (requestCode) {
            case 4:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        checkTwitterLogin();
                        break;
                    case Activity.RESULT_CANCELED:
                        finish();
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void checkTwitterLogin() {

        // Runs on create and again after an OK login result.
        if( TwitterPrefs.isLinked( this ) )
        {
            createFriendsTask().start("twitter");
        }
        else
        {
            openTwitterLogin();
        }
    }

    private void openTwitterLogin() {
        Navigator.openTwitterLogin(this);
    }

    private FindFriendsTask createFriendsTask() {

        // Each load shows a new progress dialog and logs the scan event, so a reload after login
        // logs it a second time.
        progressDialog = AlertHelper.showProgress(this);

        Analytics.logScanTwitterClick();

        return new TwitterFriendsLoadTask(this);
    }

    /**
     * Returns a TwitterInviteAdapter, which the screen stores in its FriendsListAdapter<Friend>
     * field.
     */
    private TwitterInviteAdapter createAdapter() {

        final String networkName = getString(R.string.twitter);
        final String addFriendsTitle = getString(R.string.addNetworkFriendsUsingOA, networkName);
        final String inviteFriendsTitle = getString(R.string.inviteNetworkFriendsToJoin, networkName);

        return new TwitterInviteAdapter(
                this, this, "twitter",
                addFriendsTitle, inviteFriendsTitle,
                R.drawable.icon_twitter_small);
    }

    static class TwitterFriendsLoadTask extends FindFriendsTask {
        final FindTwitterFriendsActivity activity;

        TwitterFriendsLoadTask(FindTwitterFriendsActivity activity) {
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
            if (activity.progressDialog != null) {
                activity.progressDialog.hide();
            }
        }
    }
}
