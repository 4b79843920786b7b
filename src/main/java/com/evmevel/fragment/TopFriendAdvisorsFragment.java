/*
 * Shows a leaderboard tab of top friend advisors loaded through AdvisorsTask. The list adapter is
 * created lazily and reused. Each resume starts a new task whose result replaces the adapter's
 * users and hides the progress view. Each pause cancels the running task and clears the field, and
 * tapping a row opens that user's profile.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.activity.MainActivity;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.User;
import com.evmevel.service.WebServiceResponseList;
import com.evmevel.task.AdvisorsTask;

public class TopFriendAdvisorsFragment extends TabFragment {

    FriendAdvisorsAdapter friendAdapter;

    private AdvisorsTask advisorsTask;
    View progressView;

    public TopFriendAdvisorsFragment() {
        this(null);
    }

    public TopFriendAdvisorsFragment(Bundle bundle) {
        super(R.layout.top_friend_advisors, R.string.leaderboard);
    }

    /**
     * Does nothing when the activity is null or finishing. Otherwise it asks the activity to show
     * the tab with an empty argument bundle.
     */
    public static void openLeaderboard(MainActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.showTab(9, new Bundle());
        }
    }

    @Override
    protected View setupViews(View view, Bundle savedInstanceState) {

        progressView = view.findViewById(R.id.progressBar);

        ListView list = (ListView) view.findViewById(R.id.listView);
        list.setAdapter(getAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter can return null for a position, in which case the tap is ignored.
                User user = friendAdapter.getUser(i);
                if (user != null)
                    openProfile(user.getUserId());
            }
        });
        return view;
    }

    public void openProfile(String userId) {
        ProfileTabFragment.show(getMainActivity(), userId);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadTopAdvisors();
        // Delegates straight to the parent tab's refresh with the fragment's arguments.
        refreshTab(getArguments());
    }

    @Override
    public void refreshTab(Bundle arguments) {
        super.refreshTab(arguments);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (advisorsTask != null) {
            advisorsTask.cancelTask(true);
            advisorsTask = null;
        }
    }

    private ListAdapter getAdapter() {
        // Created once and reused, so setupViews and loadTopAdvisors work on the same adapter.
        if (friendAdapter == null) {
            friendAdapter = new FriendAdvisorsAdapter(this);
        }
        return friendAdapter;
    }

    protected void loadTopAdvisors() {
        // Each call replaces the field with a new task, which is what onPause cancels.
        advisorsTask = new AdvisorsTask() {
            @Override
            protected void onAdvisorsLoaded(WebServiceResponseList<User> wsResponse) {
                // The loaded items replace the adapter's users as a whole, after which the spinner
                // is hidden.
                friendAdapter.setUsers(wsResponse.getItems());
                progressView.setVisibility(View.GONE);
            }
        };
        advisorsTask.start(new String[]{"true"});
    }
}
