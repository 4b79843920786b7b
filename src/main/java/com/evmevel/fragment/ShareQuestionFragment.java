/*
 * Lets the user share a question with Facebook friends or phone contacts, chosen by shareType.
 * showFragment and resetFragment store the type and question id through setShareParams.
 * setupViews, or resetFragment when the instance is reused, then calls dispatchShareType. That
 * starts a friend lookup with FindFriendsTask, opening a Facebook session with publish
 * authorization first if needed, or a contacts load with ContactsLoadTask. Each path shows the
 * progress bar when its task is created, fills the shared ShareAdapter and toggles the "none
 * found" label. Tapping an entry starts a ShareTask for that friend and shows a confirmation whose
 * button hides the fragment.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.internal.SessionAuthorizationType;
import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.adapter.ShareAdapter;
import com.evmevel.model.ContactPerson;
import com.evmevel.model.Friend;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.service.WebServiceResponseFindFriends;
import com.evmevel.social.fb.FacebookHelper2;
import com.evmevel.task.ContactsLoadTask;
import com.evmevel.task.FindFriendsTask;
import com.evmevel.task.ShareTask;
import com.evmevel.util.DialogUtils;
import com.evmevel.view.bar.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class ShareQuestionFragment extends BaseFragment {

    ProgressBar progressBar;
    ShareAdapter shareAdapter;
    /**
     * Only "facebook" and "sms" start a load; any other value, including null, leaves the list
     * empty.
     */
    String shareType;
    String questionId;
    private ActionBar actionBar;
    private TextView noResultsLabel;

    public ShareQuestionFragment() {
        super(R.layout.share);
    }


    @Override
    protected View setupViews(View view, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupActionBar(view);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        shareAdapter = createShareAdapter();

        // shareType must already be set through setShareParams when the view is created, or
        // nothing is loaded here.
        dispatchShareType();

        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(shareAdapter);

        noResultsLabel = (TextView) view.findViewById(R.id.noResults);
        return view;
    }

    private void dispatchShareType() {
        if ("facebook".equals(shareType))
            shareToFacebook();
        else if ("sms".equals(shareType))
            shareBySms();
    }

    public void setupActionBar(View view) {
        actionBar = (ActionBar) view.findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.share);
    }

    private void shareToFacebook() {

        final BaseActivity context = getBaseActivity();
        // When not yet authorized, a session is opened and its callback calls this method again
        // once the session is open, which then takes the friends branch.
        if (!FacebookHelper2.isAuthorized(context)) {
            authorizeFBAndPublish(context);
        } else {
            createFriendsTask().start(new String[]{"facebook"});
        }
    }

    private void authorizeFBAndPublish(BaseActivity context) {
        FacebookHelper2.openSession(this, context, SessionAuthorizationType.PUBLISH,
                new Session.StatusCallback() {
                    @Override
                    public void call(Session session, SessionState state, Exception exception) {
                        onFacebookSessionStateChanged(session, state, exception);
                    }
                }
        );
    }

    private void onFacebookSessionStateChanged(Session session, SessionState state, Exception exception) {

        // Only an opened state continues. Other states and the exception are ignored, with no
        // progress bar or message shown.
        if (state.isOpened()) {
            shareToFacebook();
        }
    }

    private void shareBySms() {
        createSmsTask().execute(new String[]{"sms"});
    }

    private ContactsLoadTask createSmsTask() {

        // Shown when the task is created and hidden in populateContacts.
        progressBar.setVisibility(View.VISIBLE);

        return new ContactsLoadTask(getActivity().getContentResolver()) {
            @Override
            protected void onPostExecute(Object contacts) {

                // The task hands back its result as an Object, which is treated as a list of
                // ContactPerson here.
                List<ContactPerson> list = (List<ContactPerson>) contacts;
                populateContacts(list);
            }

            protected void populateContacts(List<ContactPerson> contacts) {

                boolean isEmpty = contacts.size() == 0;

                progressBar.setVisibility(View.GONE);
                // With no contacts, the adapter keeps whatever it held before and only the empty
                // message changes.
                if (!isEmpty) {
                    shareAdapter.setContacts(contacts);
                }
                showEmptyMessage(isEmpty, R.string.contactsLower);
            }
        };
    }

    private FindFriendsTask createFriendsTask() {

        progressBar.setVisibility(View.VISIBLE);

        return new FindFriendsTask() {
            @Override
            protected void onFriendsLoaded(WebServiceResponseFindFriends friends) {

                boolean isEmpty = friends.getFriends().size() == 0;

                progressBar.setVisibility(View.GONE);
                // Same rule as for contacts: an empty result leaves the adapter untouched.
                if (!isEmpty) {
                    shareAdapter.setFriends(friends.getFriends());
                }
                showEmptyMessage(isEmpty, R.string.friendsLower);
            }
        };
    }

    /**
     * The label text is set even when results exist but is hidden then. The whole update is
     * skipped once the activity is gone or finishing.
     */
    protected void showEmptyMessage(boolean isEmpty, int friendsOrContacts) {

        FragmentActivity activity = this.getActivity();
        if (activity != null && !activity.isFinishing()) {

            // The format string takes the localized word for friends or contacts, so one message
            // serves both paths.
            String thisString = getString(R.string.sorryNoneFound, getString(friendsOrContacts));
            noResultsLabel.setText(thisString);
            noResultsLabel.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    private ShareAdapter createShareAdapter() {
        return new ShareAdapter(getBaseActivity(), R.drawable.button_send_sel) {

            @Override
            protected void onShareResult(Friend friend, WebServiceResponse wsResponse) {}

            @Override
            protected void onFriendClicked(Friend friend) {

                ShareTask shareTask = createShareTask(friend);
                // Arguments are passed in the order user id, question id, share type.
                shareTask.start(new String[]{friend.getUserId(), questionId, shareType});

                // The confirmation appears as soon as the task starts, without waiting for its
                // response. Dismissing it hides this fragment.
                DialogUtils.showMessage(getActivity(), R.string.questionSentToYourFriend, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        hideFragment((FragmentActivity)getActivity());
                    }
                });
            }

            private ShareTask createShareTask(final Friend friend) {
                return new ShareTask() {
                    // Keeps the tapped friend so the callback can report which share finished.
                    private final Friend taskFriend = friend;
                    @Override
                    protected void onShared(WebServiceResponse wsResponse) {
                        onShareResult(taskFriend, wsResponse);
                    }
                };
            }
        };
    }

    public void setShareParams(String shareByType, String aQuestionId) {
        questionId = aQuestionId;
        shareType = shareByType;
    }

    public void showFragment(FragmentActivity activity, String shareByType, String shareQuestionId) {

        try {
            setShareParams(shareByType, shareQuestionId);
            // The fragment is added to topPanel under the fixed tag from getFragmentTag. Any
            // exception during the transaction is only logged at debug level.
            if (activity != null && !activity.isFinishing())
                activity.getSupportFragmentManager().beginTransaction().add(R.id.topPanel, this, getFragmentTag()).commit();

        } catch (Exception e) {
            Log.d(ShareQuestionFragment.class.getSimpleName(), "ERROR showing fragment");
        }
    }

    public void hideFragment(FragmentActivity activity) {

        try {
            if (activity != null && !activity.isFinishing())
                activity.getSupportFragmentManager().beginTransaction().hide(this).commit();
        } catch (Exception e) {
            // we tried. do nothing
        }
    }

    public void resetFragment(FragmentActivity activity, String shareByType, String shareQuestionId) {

        try {
            setShareParams(shareByType, shareQuestionId);

            if (activity != null && !activity.isFinishing()) {
                // Clears the friends list before reloading for the new question, then shows the
                // same instance again instead of adding a new one.
                shareAdapter.setFriends(new ArrayList());
                dispatchShareType();
                activity.getSupportFragmentManager().beginTransaction().show(this).commit();
            }
        } catch (Exception e) {} }

    public String getFragmentTag() {
        return "SHARE_QUESTION_FRAG_ID";
    }
}
