/*
 * Shows a list of the user's friends to pick one from, refilled each time the fragment resumes.
 * refreshFriends creates the adapter and list wiring on the first resume and resets the existing
 * adapter after that. It then shows the progress bar and passes loadHandler to the adapter's load.
 * When a message reaches the handler, the bar is hidden and updateEmptyState switches between the
 * list panel and the no-friends panel. Row taps go to the listener set with
 * setFriendSelectedListener, and the vote button opens another screen through Navigator.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.Navigator;
import com.evmevel.adapter.FriendListAdapter2;
import com.evmevel.model.Friend;

public class SelectFriendsFragment extends BaseFragment {

    FriendListAdapter2 friendsAdapter;
    ProgressBar progressBar;

    private TextView noFriendsLabel;
    private ListView friendsList;
    private ViewGroup noFriendsPanel;
    private ViewGroup allFriendsPanel;
    private FriendSelectListener friendSelectedListener;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. Any message the adapter sends ends the loading state, whatever the
     * message holds.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            progressBar.setVisibility(View.GONE);
            updateEmptyState();
        }
    };

    public SelectFriendsFragment() {
        super(R.layout.friends);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the friends instead of showing
        // a cached list.
        refreshFriends();
    }

    @Override
    protected View setupViews(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.voteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVoteScreen();
            }
        });

        noFriendsLabel = (TextView) view.findViewById(R.id.noFriends);
        allFriendsPanel = (ViewGroup) view.findViewById(R.id.allFriendsPanel);
        noFriendsPanel = (ViewGroup) view.findViewById(R.id.noFriendsPanel);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        return view;
    }

    private void loadFriendsList() {
        // Reads the list from the fragment's existing view, so setupViews must already have run.
        // The adapter and click listener are only created while an activity is attached.
        friendsList = (ListView) getView().findViewById(R.id.friendsList);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            friendsAdapter = new FriendListAdapter2(activity);
            friendsList.setAdapter(friendsAdapter);
            friendsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tapped position is used directly as the index into the adapter's
                    // friends.
                    Friend friend = friendsAdapter.getFriend(i);
                    onFriendSelected(friend);
                }
            });
        }
    }

    /**
     * Needs friendsAdapter to be set. With a count of 0, the list panel is hidden and both the
     * label and the no-friends panel are shown. With a count of 3, only the list panel is made
     * visible.
     */
    final void updateEmptyState() {
        if (friendsAdapter.getCount() > 0) {
            noFriendsPanel.setVisibility(View.GONE);
            allFriendsPanel.setVisibility(View.VISIBLE);

        } else {
            allFriendsPanel.setVisibility(View.GONE);
            noFriendsLabel.setVisibility(View.VISIBLE);
            noFriendsPanel.setVisibility(View.VISIBLE);
        }
    }

    protected void openVoteScreen() {
        Navigator.showScreen(getActivity(), 2);
    }

    /**
     * Taps are silently dropped when no listener has been set.
     */
    protected void onFriendSelected(Friend friend) {
        if (friendSelectedListener != null) {
            friendSelectedListener.onFriendSelected(friend);
        }
    }

    private void refreshFriends() {
        // The first call builds the adapter; later calls reuse it after reset, so the list keeps
        // one adapter and one click listener across resumes.
        if (friendsAdapter == null)
            loadFriendsList();
        else
            friendsAdapter.reset();

        // Shown before the load starts and hidden again only by loadHandler.
        progressBar.setVisibility(View.VISIBLE);
        friendsAdapter.loadFriends(loadHandler);
    }

    public void setFriendSelectedListener(FriendSelectListener listener) {
        this.friendSelectedListener = listener;
    }
}
