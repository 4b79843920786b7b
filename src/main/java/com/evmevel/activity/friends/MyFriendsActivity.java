/*
 * Shows two tabs on one screen, the user's friends and their pending friend requests, and swaps
 * panels rather than activities. The tab buttons set showingAllFriends and start a load. Each
 * adapter is built on its first load and reset on later ones, loads asynchronously, and then posts
 * to the shared handler, which hides the progress bar and redraws the active tab. Deleting or
 * confirming removes rows from the adapter at once, starts a server task, and reloads that tab
 * from the task's response whatever the outcome.
 */
package com.evmevel.activity.friends;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.adapter.ConfirmFriendsAdapter;
import com.evmevel.adapter.FriendListAdapter2;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.analytics.Analytics;
import com.evmevel.task.ConfirmFriendsTask;
import com.evmevel.task.RemoveConfirmFriendTask;
import com.evmevel.task.RemoveFriendTask;
import com.evmevel.model.Friend;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.StringUtil;
import com.evmevel.view.holder.FriendRowHolder;

import java.util.Set;

@Deprecated
public class MyFriendsActivity extends BaseActivity {
	
	/**
	 * Created during field initialisation, so it is bound to the main thread's looper, and adapter
	 * load results are handled on the UI thread. Every message hides the progress bar. A redraw
	 * happens only when the message matches the tab now shown, so a late result for the other tab
	 * is ignored. Example: the user opens requests while the friends load is still running;
	 * message 223 then arrives with showingAllFriends false and is skipped.
	 */
	private Handler handler = new Handler() {
		
		@Override
        public void handleMessage(Message msg) {
			loadingProgress.setVisibility(View.GONE);
			// 223: friends list loaded, 224: friend requests loaded
			if (223 == msg.what && showingAllFriends) {				
				updateAllFriendsView();
			}
			else if (224 == msg.what && !showingAllFriends) {				
				updateConfirmFriendsView();			
			}
		}
	};
	
	TextView friendsToConfirmCountView;	
	TextView friendsCountView;	
	TextView noFriendsView;	
	TextView noFriendRequestsView;	
	
	ViewGroup allFriendsPanel;	
	ViewGroup confirmFriendsPanel;
	ViewGroup noFriendsPanel;
	ProgressBar loadingProgress;
	
	ImageView tabsImage;
	
	FriendListAdapter2 friendsAdapter;	
	ConfirmFriendsAdapter confirmFriendsAdapter;
	
	/**
	 * Which tab is active. The handler and the context menu read it to choose between
	 * friendsAdapter and confirmFriendsAdapter.
	 */
	private boolean showingAllFriends;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.my_friends);
				
		initViews();
		
		showAllFriends();
    }
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.ctx_menu_friends_list, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result;
		
		// Both lists register for this menu, so info.position is a position in whichever list is
		// showing, and showingAllFriends decides which adapter it indexes.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		
		switch(item.getItemId()) {
		case R.id.delete:
			if (showingAllFriends) {
				deleteFriend(info.position);
			}
			else {
				deleteConfirmFriend(info.position);
			}
			result = true;
			break;
		// Cancel only closes the menu, but it still reports the item as handled.
		case R.id.cancel:
			result = true;
			break;
		case R.id.refresh:
			if (showingAllFriends) {
				loadAllFriends();
			}
			else {
				loadConfirmFriends();
			}
			result = true;
			break;
		default:
			result = super.onContextItemSelected(item);
		}
		
		return result;
	}
	
	/**
	 * Built lazily by the first loadAllFriends call. That is why loadAllFriends null-checks
	 * friendsAdapter before using it.
	 */
	private void initFriendsList() {		 
		ListView lview = (ListView)findViewById(R.id.friendsList);

		friendsAdapter = new FriendListAdapter2(this);
		lview.setAdapter(friendsAdapter);

		lview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, 
			        				final View v, 
			        				final int position, 
									final long id) {
				Friend friend = friendsAdapter.getFriend(position);
				
				onFriendSelected(friend);
			}
		});
		
		registerForContextMenu(lview);
	}
	
	private void initConfirmFriendsList() {
		final ListView lview = (ListView)findViewById(R.id.friendsToConfirmList);
		
		// Taps on the name or photo open the friend. The status view is made non-focusable and
		// non-clickable so that taps on it fall through to the row's item click, which toggles
		// selection.
		confirmFriendsAdapter = new ConfirmFriendsAdapter(this) {
			@Override
			protected void bindRow(int position,
            				FriendRowHolder tag,
            				final Friend friend) {
				super.bindRow(position, tag, friend);
				
                OnClickListener lsnr = new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        onFriendSelected(friend);
                    }
                };

				tag.nameView.setOnClickListener(lsnr);
				tag.photoView.setOnClickListener(lsnr);
                tag.statusView.setFocusable(false);
                tag.statusView.setClickable(false);
			}
		};		
		lview.setAdapter(confirmFriendsAdapter);
		
		lview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, 
									final View v, 
									final int position, 
									final long id) {
				confirmFriendAt(lview, position);							
			}
		});
		
		registerForContextMenu(lview);
	}
	
	/**
	 * ListView children exist only for visible rows, so the adapter position is turned into a
	 * child index by subtracting the first visible position. Example: position 12 with first
	 * visible 10 gives child 2, whose holder supplies the checkbox to toggle.
	 */
	private synchronized void confirmFriendAt(ListView lview, int index) {
		View view = lview.getChildAt(index - lview.getFirstVisiblePosition());
		FriendRowHolder tag = (FriendRowHolder) view.getTag();
		
		confirmFriendsAdapter.toggleSelection(tag.selectBox, index);		
    }
	
	/**
	 * Must run before any load, because loadAllFriends and loadConfirmFriends use loadingProgress
	 * and the update methods use the panels found here.
	 */
	private void initViews() {
		findViewById(R.id.confirmSelectedFriendsButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				confirmSelectedFriends();
			}
		});
		
		findViewById(R.id.allFriendsButton).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(final View v) {
				showAllFriends();
			}
		});

		findViewById(R.id.confirmFriendsButton).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(final View v) {
				showConfirmFriends();
			}
		});

		findViewById(R.id.voteButton).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(final View v) {
				returnToHome();
			}
		});
		
		friendsCountView = (TextView)findViewById(R.id.friendsCount);
		
		friendsToConfirmCountView = (TextView)findViewById(R.id.friendsToConfirmCount);
		
		noFriendsView = (TextView)findViewById(R.id.noFriends);
		
		noFriendRequestsView = (TextView)findViewById(R.id.noFriendRequests);
		
		tabsImage = (ImageView)findViewById(R.id.tabs);
		
		allFriendsPanel = (ViewGroup)findViewById(R.id.allFriendsPanel);
		
		confirmFriendsPanel = (ViewGroup)findViewById(R.id.confirmFriendsPanel);
		
		noFriendsPanel = (ViewGroup)findViewById(R.id.noFriendsPanel);
		
		loadingProgress = (ProgressBar)findViewById(R.id.progressBar);
	}
	
	final void showAllFriends() {
		showingAllFriends = true;
		
		loadAllFriends();
	}
	
	final void showConfirmFriends() {
		showingAllFriends = false;
		
		loadConfirmFriends();
	}
	
	/**
	 * The no-items panel is shared by both tabs. In the empty case it therefore hides the
	 * no-friends text and shows the no-requests text.
	 */
	final void updateConfirmFriendsView() {
		allFriendsPanel.setVisibility(View.GONE);
		
		int count = confirmFriendsAdapter.getCount();
		
		if (count > 0) {
			noFriendsPanel.setVisibility(View.GONE);
			
			confirmFriendsPanel.setVisibility(View.VISIBLE);
			
			// The singular string is used for exactly one. The else-if branch covers every count
			// above one and formats the count into the string.
			if (1 == count) {
				friendsToConfirmCountView.setText(getString(R.string.youHaveOneFriendToConfirm));
			}
			else if (count > 1) {
				friendsToConfirmCountView.setText(getString(R.string.youHaveFriendsToConfirm, 
 													count));
			}
		}
		else {
			confirmFriendsPanel.setVisibility(View.GONE);
			noFriendsView.setVisibility(View.GONE);
			noFriendRequestsView.setVisibility(View.VISIBLE);
			noFriendsPanel.setVisibility(View.VISIBLE);
		}
	}
	
	final void updateAllFriendsView() {
		confirmFriendsPanel.setVisibility(View.GONE);
		
		int friendsCount = friendsAdapter.getCount();
		
		if (friendsCount > 0) {
			noFriendsPanel.setVisibility(View.GONE);
			
			allFriendsPanel.setVisibility(View.VISIBLE);
			
			if (1 == friendsCount) {
				friendsCountView.setText(getString(R.string.youHaveOneFriend));
			}
			else if (friendsCount > 1) {
				friendsCountView.setText(getString(R.string.youHaveFriends, 
						friendsCount));				
			}
		}
		else {
			// This mirrors the empty case of updateConfirmFriendsView, with the two messages
			// swapped.
			allFriendsPanel.setVisibility(View.GONE);
			noFriendRequestsView.setVisibility(View.GONE);
			noFriendsView.setVisibility(View.VISIBLE);
			noFriendsPanel.setVisibility(View.VISIBLE);
		}
	}
	
	protected void returnToHome() {
		Navigator.navigateTo(this, 2);
		
		finish();
	}
	
	protected void onFriendSelected(final Friend friend) {
		
	}
	
	/**
	 * The selected rows are removed from the list before the server replies. The user names are
	 * sent as one comma-joined argument. When nothing is selected, no task runs and a prompt is
	 * shown.
	 */
	final void confirmSelectedFriends() {
		Set<String> selectedFriends = confirmFriendsAdapter.getSelectedUserNames();

		for (String userName : selectedFriends) {
			confirmFriendsAdapter.removeFriend(userName);
		}

		confirmFriendsAdapter.clearSelection();
		
		if (!selectedFriends.isEmpty()) {
			ConfirmFriendsTask callback = createConfirmCallback();
	
			callback.executeTask(new String[] {StringUtil.joinWithComma(selectedFriends)});
		}
		else {
			AlertHelper.showMessage(this, R.string.SelectFriendsToAccept);
		}
	}
	
	private ConfirmFriendsTask createConfirmCallback() {
		return new ConfirmFriendsTask() {
			@Override
            protected void onResponse(final WebServiceResponse response) {
				// Only a 200 status is logged. The reload runs on any response, so the list
				// matches the server again after the local removals.
				if (200 == response.getStatusCode()) {
					Analytics.logConfirmFriendNumber();
				}
				
				loadConfirmFriends();
			}
		};
	}

	/**
	 * Reset clears the previous results before the new load. The progress bar stays visible until
	 * the handler receives the load's message.
	 */
	final void loadAllFriends() {
		if (friendsAdapter == null) {
			initFriendsList();
		}
		else {
			friendsAdapter.reset();
		}
		
		loadingProgress.setVisibility(View.VISIBLE);
		
		friendsAdapter.load(handler);
	}
	
	final void loadConfirmFriends() {
		if (confirmFriendsAdapter == null) {
			initConfirmFriendsList();
		}
		else {
			confirmFriendsAdapter.reset();
		}
		
		loadingProgress.setVisibility(View.VISIBLE);
		
		// Passes the shared handler, so completion arrives as message 224 and is drawn only while
		// the requests tab is active.
		confirmFriendsAdapter.load(handler, true);
	}
	
	/**
	 * The row is removed locally first. The reload after the server response restores it if the
	 * removal did not take on the server.
	 */
	private void deleteFriend(int index) {
		Friend friend = friendsAdapter.getFriend(index);
		
		friendsAdapter.removeFriend(friend.getUserName());
		
		RemoveFriendTask callback = createDeleteFriendCallback();
		
		callback.executeTask(new String[] {friend.getUserName()});		
	}

	private void deleteConfirmFriend(int index) {
		// The row is unchecked while the index still points at it. After removeFriend the same
		// index would refer to the next row.
		confirmFriendsAdapter.setChecked(index, false);
		
		Friend friend = confirmFriendsAdapter.getFriend(index);
		
		confirmFriendsAdapter.removeFriend(friend.getUserName());
		
		RemoveConfirmFriendTask callback = createDeleteConfirmFriendCallback();
		
		callback.executeTask(new String[] {friend.getUserName()});		
	}
	
	private RemoveFriendTask createDeleteFriendCallback() {
		return new RemoveFriendTask() {
			@Override
			protected void onResponse(final WebServiceResponse response) {
				if (response.isSuccess()) {
					Analytics.logRemoveFriend();
				}
				
				loadAllFriends();
			}
		};
	}

	private RemoveConfirmFriendTask createDeleteConfirmFriendCallback() {
		return new RemoveConfirmFriendTask() {
			@Override
			protected void onResponse(final WebServiceResponse response) {
				if (response.isSuccess()) {
					Analytics.logRemoveFriendRequest();
				}
				
				loadConfirmFriends();
			}
		};
	}
}
