/*
 * Lists the user's Facebook friends in two groups, those with isOnOA true and the rest, and lets
 * the user select them. On continue it syncs the first selection and sends app requests to the
 * second. The list loads once on create through InviteListLoadTask. requestSent and friendsUpdated
 * record the end of each job, and finishIfDone closes the screen with RESULT_OK once both are set.
 */
package com.evmevel.activity.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.Friend;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.service.WebServiceResponseFindFriends;
import com.evmevel.task.FindFriendsTask;
import com.evmevel.task.SyncFriendsTask;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;
import com.evmevel.view.button.CheckableButton;

import java.util.ArrayList;
import java.util.List;

public class FindFacebookFriends extends BaseActivity {

    FacebookInviteAdapter inviteAdapter;
    /**
     * Both start false. Each is set once its job ends or turns out not to be needed.
     */
    boolean requestSent;
    boolean friendsUpdated;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setLayoutAndTitle(R.layout.invite_friends_fb, R.string.facebook);

        setupList();
        loadFriends();
    }

    /**
     * Only the sync task is cancelled, because the list load task is not kept in a field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (friendsTask != null) {
            friendsTask.cancelTask(true);
        }
        // Both flags are cleared on destroy, so no completed work carries over past this screen.
        friendsUpdated = requestSent = false;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        super.configureActionBar(actionBar);
        actionBar.addAction(new ContinueAction(this));
    }

    private void setupList() {

        ListView list = (ListView) findViewById(R.id.inviteList);
        inviteAdapter = createAdapter();
        // The header is added before setAdapter, as older Android ListView versions require.
        list.addHeaderView(createHeader());
        list.setAdapter(inviteAdapter);
    }

    private View createHeader() {

        View header = getLayoutInflater().inflate(R.layout.invite_friends_fb_header, null, false);
        final CheckableButton selectAllBox = (CheckableButton) header.findViewById(R.id.selectAll);
        selectAllBox.setOnClickListener(new SelectAllClickListener(this, selectAllBox));

        return header;
    }

    private void loadFriends() {
        createFriendsTask().start("facebook");
    }

    private FindFriendsTask createFriendsTask() {

        // The dialog shows when the task is created. InviteListLoadTask hides it only when a
        // response arrives.
        progressDialog = AlertHelper.showProgress(this);

        return new InviteListLoadTask(this);
    }

    private FacebookInviteAdapter createAdapter() {

        final String networkName = getString(R.string.facebook);
        final String addFriendsTitle = getString(R.string.addNetworkFriendsUsingOA, networkName);
        final String inviteFriendsTitle = getString(R.string.inviteNetworkFriendsToJoin, networkName);

        return new FacebookInviteAdapter(
                this, this, "facebook",
                addFriendsTitle, inviteFriendsTitle,
                R.drawable.icon_facebook_small);
    }

    /**
     * If both selections are empty, the screen closes as cancelled. Otherwise both jobs start. An
     * empty selection sets its flag at once without calling finishIfDone, so the job that does run
     * closes the screen. For example, with members chosen but no invitees, requestSent is true
     * immediately and the screen closes when the sync result comes back.
     */
    final void onContinue() {

        String[] friendLists = inviteAdapter.getSelectedFriends();

        if (StringUtil.isNullOrEmpty(friendLists[0])
                && StringUtil.isNullOrEmpty(friendLists[1])) {

            setResult(RESULT_CANCELED);
            finish();
        } else {
            processFriendsToken(friendLists[0]);
            sendInvitesTo(friendLists[1]);
        }
    }

    /* wait for requests and syncing before finishing */
    public void processFriendsToken(String friendsToken) {

        // An empty token means there is nothing to sync, so the step counts as done right away.
        if (StringUtil.isNullOrEmpty(friendsToken)) {
            friendsUpdated = true;
        } else {
            startFriendsSync(friendsToken);
        }
    }

    protected void startFriendsSync(String friendsToken) {
        friendsTask = createSyncTask();
        friendsTask.start(friendsToken);
    }

    /**
     * Kept so that onDestroy can cancel a sync that is still running.
     */
    private SyncFriendsTask friendsTask;

    private SyncFriendsTask createSyncTask() {
        return new FriendsSyncTask(this);
    }

    protected void trackScreen() {
        Analytics.trackFriendsSynced();
        Analytics.logInvitePotentialFacebook();
    }

    /**
     * With no invitees, the invite step counts as done. Otherwise the list string goes into "to",
     * and only InviteSentListener sets requestSent, when a request id comes back.
     */
    private void sendInvitesTo(String friendsList) {

        if (StringUtil.isNullOrEmpty(friendsList)) {
            requestSent = true;
        } else {
            Bundle params = new Bundle();
            params.putString("message", getString(R.string.fbInviteHeader));
            params.putString("to", friendsList);

            WebDialog requestsDialog = (
                    new WebDialog.RequestsDialogBuilder(
                            this,
                            Session.getActiveSession(),
                            params))
                    .setOnCompleteListener(new InviteSentListener(this))
                    .build();
            requestsDialog.show();
        }
    }

    /**
     * Both completion listeners call this, so whichever job ends second closes the screen. A
     * cancelled invite dialog leaves requestSent false, and the screen stays open.
     */
    void finishIfDone() {
        if (requestSent && friendsUpdated) {
            setResult(RESULT_OK);
            finish();
        }
    }

    static class SelectAllClickListener implements View.OnClickListener {
        final FindFacebookFriends activity;
        private final CheckableButton selectAllBox;

        SelectAllClickListener(FindFacebookFriends activity, CheckableButton selectAllBox) {
            this.activity = activity;
            this.selectAllBox = selectAllBox;
        }

        /**
         * Flips the button's own state and applies it to every row. Does nothing until the adapter
         * exists.
         */
        @Override
        public void onClick(View view) {
            if (activity.inviteAdapter != null) {
                final boolean checked = !selectAllBox.isChecked();
                selectAllBox.setChecked(checked);
                activity.inviteAdapter.setAllSelected(checked);
            }
        }
    }

    static class InviteListLoadTask extends FindFriendsTask {
        final FindFacebookFriends activity;

        InviteListLoadTask(FindFacebookFriends activity) {
            this.activity = activity;
        }

        @Override
        protected void onFriendsLoaded(WebServiceResponseFindFriends response) {
            if (response != null) {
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
                    activity.inviteAdapter.addOnOAFriends(onOAFriendsList);
                    activity.inviteAdapter.addOtherFriends(noOAFriendsList);
                }
                if (activity.progressDialog != null) {
                    activity.progressDialog.hide();
                }
            }
        }
    }

    static class FriendsSyncTask extends SyncFriendsTask {
        final FindFacebookFriends activity;

        FriendsSyncTask(FindFacebookFriends activity) {
            this.activity = activity;
        }

        @Override
        protected void onResult(WebServiceResponse response) {
            activity.friendsUpdated = true;
            activity.finishIfDone();
            activity.trackScreen();
        }
    }

    static class InviteSentListener implements WebDialog.OnCompleteListener {
        final FindFacebookFriends activity;

        InviteSentListener(FindFacebookFriends activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(Bundle values, FacebookException error) {
            if (error != null) {
                if (error instanceof FacebookOperationCanceledException) {
                    // request cancelled
                } else {
                    // Network error or some other error
                }
            } else {
                final String requestId = values.getString("request");
                if (requestId != null) {
                    activity.requestSent = true;
                    activity.finishIfDone();
                }
            }
        }
    }
}
