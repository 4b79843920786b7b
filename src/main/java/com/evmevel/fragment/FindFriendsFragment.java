/*
 * Runs a find-friends screen: a list with a search box header, backed by one FriendsAdapter that
 * receives both the friends list and search results from background tasks started on every resume
 * and cancelled on pause. A select-friends overlay can be shown over it, and while it is open the
 * action bar and back key switch to closing it. Facebook friends are loaded directly if a session
 * is open; otherwise a session is opened and the load is retried from the session callback. Friend
 * invites run as a task that shows a confirmation alert when it responds.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.internal.SessionAuthorizationType;
import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.Friend;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.social.SocialLoginFragment;
import com.evmevel.social.fb.FacebookHelper2;
import com.evmevel.task.FetchFriendsTask;
import com.evmevel.task.FriendsInviteTask;
import com.evmevel.task.SearchFriendsTask;
import com.evmevel.util.AlertHelper;
import com.evmevel.view.bar.ActionBar;

import java.util.List;

public class FindFriendsFragment extends SocialLoginFragment {

  static final String TAG = FindFriendsFragment.class.getSimpleName();
    
  /**
   * Non-null only while the overlay is shown; updateActionBar and onBackPressed branch on it.
   */
  private SelectFriendsFragment selectFriendsFragment;
  /**
   * True only while connectFacebook is waiting for a session it asked to open.
   */
  private boolean pendingFacebookLogin;

  /**
   * The latest tasks are kept so onPause can cancel them; each create call replaces the reference.
   */
  SearchFriendsTask searchTask;
  FetchFriendsTask fetchTask;
  FriendsAdapter friendsAdapter;

  /**
   * Passed to both tasks; the no-argument constructor ties it to the thread that creates the
   * fragment.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
    }
  };

  public FindFriendsFragment() {
    this(null);
  }
  
  public FindFriendsFragment(Bundle args) {
    super(R.layout.find_friends_fragment, R.string.findFriends);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cancelled so results cannot reach the adapter while paused; onResume starts fresh tasks
    // through refreshTab.
    if (searchTask != null) {
      searchTask.cancelTask(true);
    }
    if (fetchTask != null) {
      fetchTask.cancelTask(true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshTab(getArguments());
    final MainActivity activity = this.getMainActivity();
    if (activity != null) {
      updateActionBar(activity.getActionBarView());
    }
  }

  @Override
  public void refreshTab(Bundle args) {
    super.refreshTab(args);
    // Creates the adapter if setupViews has not, because the task callbacks write into the
    // friendsAdapter field directly.
    getFriendsAdapter();
    loadFriends();
    loadSearchResults();
  }

  @Override
  protected void onConfigureActionBar(ActionBar bar) {
  }

  /**
   * Overlay mode gets a dismiss action and the friends title, otherwise an info action and the
   * find-friends title; a null bar is left alone.
   */
  private void updateActionBar(ActionBar bar) {
    if (bar != null) {
      bar.removeAllActions();
      if (selectFriendsFragment != null) {
        bar.removeAllActions();
        bar.addAction(new DismissSelectFriendsListener(this));
        bar.setTitle(R.string.friends);
      } else {
        bar.addAction(new OpenInfoListener(this));
        bar.setTitle(R.string.findFriends);
      }
    }
  }

  final void dismissSelectFriends() {
    BaseActivity activity = getBaseActivity();
    // Does nothing without an activity or an open overlay; afterwards the bar returns to its
    // default mode.
    if (activity != null && this.selectFriendsFragment != null) {
      selectFriendsFragment.removeFrom(activity);
      selectFriendsFragment = null;
      updateActionBar(activity.getActionBarView());
    }
  }


  public void showSelectFriends() {
    final BaseActivity activity = getBaseActivity();
    // At most one overlay at a time; picking a friend in it opens that friend's profile.
    if (selectFriendsFragment == null && activity != null) {
      selectFriendsFragment = new SelectFriendsFragment();
      selectFriendsFragment.setFriendSelectedListener(new FriendSelectListener() {
        @Override
        public void onFriendSelected(Friend friend) {
          openProfile(friend.getUserId());
        }
      });
      selectFriendsFragment.showIn(activity, R.id.fragmentPanel);
      updateActionBar(activity.getActionBarView());
    }
  }

  protected void openProfile(String userId) {
    final MainActivity activity = this.getMainActivity();
    if (activity != null) {
      ProfileTabFragment.show(activity, userId);
    }
  }

  @Override
  protected View setupViews(View fragmentView, Bundle savedInstanceState) {
    final ListView listView = (ListView)fragmentView.findViewById(R.id.listView);
    final View searchView = getLayoutInflater(savedInstanceState).inflate(R.layout.search_thumb_box, null);
    final EditText searchBox = (EditText)searchView.findViewById(R.id.searchBox);
    searchBox.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down of Enter or D-pad center starts a search and is consumed; every other
        // event falls through to normal handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
              searchUsers(searchBox.getText().toString());
              return true;
          }
        }
        return false;
      }
    });
    // The header is added before the adapter is set, which ListView requires on older platforms.
    listView.addHeaderView(searchView);
    listView.setAdapter(getFriendsAdapter());
    return fragmentView;
  }

  private ListAdapter getFriendsAdapter() {
    if (this.friendsAdapter == null) {
      this.friendsAdapter = new FriendsAdapter(this, getActivity());
    }
    return this.friendsAdapter;
  }

  private void loadFriends() {
    // The task is started with an empty parameter array.
    createFetchTask(handler).start(new String[0]);
  }

  final void loadSearchResults() {
    createSearchTask(handler).start(new String[0]);
  }

  protected FetchFriendsTask createFetchTask(Handler handler) {
    this.fetchTask = new FetchFriendsTask(handler) {
      @Override
      protected void onFriendsLoaded(List<Friend> friends) {
        // The base handling runs first, then the list is pushed into the shared adapter.
        super.onFriendsLoaded(friends);
        friendsAdapter.setFriends(friends);
      }
    };
    return this.fetchTask;
  }

  protected SearchFriendsTask createSearchTask(Handler handler) {
    searchTask = new SearchFriendsTask(handler) {
      @Override
      protected void onSearchResults(List<Friend> results) {
        super.onSearchResults(results);
        friendsAdapter.setSearchResults(results);
      }
    };
    return searchTask;
  }

  final void connectFacebook() {
    // Cleared first so an open session loads friends once and stops further retries.
    this.pendingFacebookLogin = false;
    final BaseActivity activity = this.getBaseActivity();
    if (FacebookHelper2.isSessionOpen(activity)) {
      loadFacebookFriends();
    } else {
      // retried from onSessionStateChanged once the session is open
      this.pendingFacebookLogin = true;
      FacebookHelper2.openSession(this, activity, SessionAuthorizationType.READ, new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
          FindFriendsFragment.this.onSessionStateChanged(session, state, exception);
        }
      });
    }
  }

  @Override
  protected void onSessionStateChanged(Session session, SessionState state, Exception exception) {
    // With a pending login and an opened session, connectFacebook now takes the loading path and
    // clears the flag.
    if (pendingFacebookLogin && session != null && session.isOpened()) {
      this.connectFacebook();
    }
  }

  final void inviteFriend(String userId) {
    // The single user id is the task's only parameter.
    createInviteCallback().start(new String[]{userId});
  }

  private FriendsInviteTask createInviteCallback() {
    return new FriendsInviteTask() {
      @Override
      protected void onResponse(WebServiceResponse response) {
        // The alert and analytics event run for any response, whatever it contains.
        AlertHelper.createAlertDialog(getActivity(), R.string.friendRequestHasBeenSubmitted, R.string.Okay).show();
        Analytics.logAddFriend();
      }
    };
  }

  private void loadFacebookFriends() {
    Analytics.logScanFacebookClick();
    FriendsLoader.load(this);
  }

  final void openInfo() {
    Navigator.showInfo(this.getActivity());
  }

  final void openFriendsSettings() {
    Analytics.logFriendsSettings();
    Navigator.showFriendsSettings(this.getActivity());
  }

  private void searchUsers(String searchText) {
    Analytics.logSearchClick();
    // The raw text is passed through as typed, even when empty.
    SearchOAUsersFragment.show(this.getMainActivity(), searchText);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Only request code 3 with RESULT_OK shows a message; any other code or result is ignored
      // after the base class sees it.
      case 3: {
        switch (resultCode) {
          case Activity.RESULT_OK: {
            AlertHelper.showMessage(getActivity(), R.string.yourRequestsHaveBeenSent);
            break;
          }
        }
        break;
      }
    }
  }

  @Override
  public boolean onBackPressed() {
    // Back first closes the overlay and consumes the press; only without one does the default
    // handling run.
    if (selectFriendsFragment != null) {
      this.dismissSelectFriends();
      return true;
    }
    return super.onBackPressed();
  }
}
