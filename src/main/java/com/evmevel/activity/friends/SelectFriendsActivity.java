/*
 * Lets the user pick one friend and returns that friend to the calling activity as the result.
 * onCreate wires the buttons and views before the first load, because loading uses the progress
 * bar. The friend adapter is created on the first load and reset on reloads. When a load finishes
 * it messages the handler, which hides the progress bar and shows either the list or the empty
 * panel. Tapping a row puts the Friend into the result intent and finishes.
 */
package com.evmevel.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.adapter.FriendListAdapter2;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.model.Friend;

public class SelectFriendsActivity extends BaseActivity {
	
	ProgressBar progressBar;	
	
	/**
	 * Created during field initialisation, so it runs on the main thread. Any message is taken as
	 * the end of a load.
	 */
	private Handler handler = new Handler() {
		
		@Override
        public void handleMessage(Message msg) {
			progressBar.setVisibility(View.GONE);
			
			updateEmptyState();
		}		
	};
	
	private TextView noFriendsText;
	
	private ViewGroup allFriendsPanel;	
	
	private ViewGroup noFriendsPanel;
	
	FriendListAdapter2 friendsAdapter;	
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.friends);
				
		initButtons();
		
		loadFriends();
    }
	
	/**
	 * Called only from loadFriends when friendsAdapter is still null. This keeps a single adapter
	 * and a single click listener across reloads.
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
				
				returnSelectedFriend(friend);
			}
		});
		
		registerForContextMenu(lview);
	}
	
	private void initButtons() {
		findViewById(R.id.allFriendsButton).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(final View v) {
				loadFriends();
			}
		});

		findViewById(R.id.voteButton).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(final View v) {
				returnToHome();
			}
		});
				
		noFriendsText = (TextView)findViewById(R.id.noFriends);
		
		allFriendsPanel = (ViewGroup)findViewById(R.id.allFriendsPanel);
		
		noFriendsPanel = (ViewGroup)findViewById(R.id.noFriendsPanel);
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
	}
	
	/**
	 * Reads the adapter's count after the load has finished, so it reflects the new results.
	 */
	final void updateEmptyState() {
		if (friendsAdapter.getCount() > 0) {
			noFriendsPanel.setVisibility(View.GONE);
			
			allFriendsPanel.setVisibility(View.VISIBLE);
		}
		else {
			allFriendsPanel.setVisibility(View.GONE);
			noFriendsText.setVisibility(View.VISIBLE);
			noFriendsPanel.setVisibility(View.VISIBLE);
		}
	}

	protected void returnToHome() {
		Navigator.navigateTo(this, 2);
		
		finish();
	}
	
	/**
	 * The caller reads the friend from the result intent under the "frnd" key. The putExtra
	 * overload requires Friend to be Serializable or Parcelable.
	 */
	protected void returnSelectedFriend(final Friend friend) {
		Intent output = new Intent();

		output.putExtra("frnd", friend);
		setResult(RESULT_OK, output);
		
		finish();
	}
	
	/**
	 * Reset drops earlier results so a reload does not append to them. The progress bar stays
	 * visible until the handler's message.
	 */
	final void loadFriends() {
		if (friendsAdapter == null) {
			initFriendsList();
		}
		else {
			friendsAdapter.reset();
		}
		
		progressBar.setVisibility(View.VISIBLE);
		
		friendsAdapter.load(handler);
	}
}
