/*
 * Lists the user's chats, reloading them with a ChatsLoader on every resume and cancelling the
 * load on pause. When the chats arrive, the progress view is hidden and the adapter receives them.
 * A tapped row is passed to onChatOpened when the adapter returns a chat for its position. A
 * friend picked in another screen comes back through onActivityResult with request code 3 and is
 * handed to onFriendChosen.
 */
package com.evmevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.adapter.MessagesAdapter;
import com.evmevel.task.ChatsLoader;
import com.evmevel.model.Chat;
import com.evmevel.model.Friend;
import com.evmevel.view.bar.ActionBar;

import java.util.List;

@Deprecated
public class MessagesActivity extends BaseActivity {

	
	MessagesAdapter messagesAdapter;
	
	private ChatsLoader loadChatsTask;

	View progressView;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.messages);
		progressView = findViewById(R.id.progress);
		final ListView messageList = (ListView) findViewById(R.id.messageList);
		messageList.setAdapter(getMessagesAdapter());
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
					// A null chat for the tapped position is skipped.
					final Chat chat = messagesAdapter.getChat(position);
				if (chat!= null) {
					onChatOpened(chat);
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Creates the adapter if needed before loadChats, whose callback delivers chats to
		// messagesAdapter.
		getMessagesAdapter();
		loadChats();
	}
	private void loadChats() {
		loadChatsTask = new ChatsLoader() {

			@Override
			protected void onChatsLoaded(final List<Chat> messages) {
				progressView.setVisibility(View.GONE);
				messagesAdapter.setChats(messages);
			}
			
		};
		loadChatsTask.execute();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// A new loader is created on each resume, so the old one is cancelled and dropped here.
		if (loadChatsTask != null) {
			loadChatsTask.cancel(true);
			loadChatsTask = null;
		}
	}
	
	private ListAdapter getMessagesAdapter() {
		if (messagesAdapter == null) {
			messagesAdapter = new MessagesAdapter(this);
		}
		return messagesAdapter;
	}
	@Override
	protected void configureActionBar(final ActionBar bar) {
		super.configureActionBar(bar);
		if (bar != null) {
			bar.setVisibility(View.VISIBLE);
			bar.addAction(new ActionBarMenuListener(this));
		}
	}

	final void openCompose() {
		Navigator.startCompose(this);
	}
	
	private void onChatOpened(final Chat chat) {
	}
	
	private void onFriendChosen(final Friend friend) {
	}
	private void handleFriendResult(final Intent data) {
		// Called only for request 3 with RESULT_OK; the friend arrives as the "frnd" parcelable
		// extra.
		final Friend friend = (Friend) data.getParcelableExtra("frnd");
		onFriendChosen(friend);
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Every branch calls the superclass once; only request 3 with RESULT_OK does extra work
		// first.
		switch (requestCode) {
			case 3:
				switch (resultCode) {
					case Activity.RESULT_OK:
						handleFriendResult(data);
						super.onActivityResult(requestCode, resultCode, data);
						return;
					default:
						super.onActivityResult(requestCode, resultCode, data);
						return;
				}
			default:
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
