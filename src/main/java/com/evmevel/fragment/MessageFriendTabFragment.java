/*
 * Shows one chat with another user: a message list, an input field and, when no chat is returned,
 * a contact card. openChat and openFriend put either a chat id and user, or a friend and a
 * recipient id, into a bundle and show the chat tab. On resume, refreshTab copies these arguments
 * into fields, makes sure the adapter exists and starts a load; the loading flag lets only one
 * ChatLoadTask from loadChat run at a time. Sending, closing and push-driven reloads each run
 * through their own background task. onPause aborts the stored tasks and clears the static
 * instance and the session's open chat id.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.AppSession;
import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.MainActivity;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.Chat;
import com.evmevel.model.Friend;
import com.evmevel.model.User;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.task.ChatLoadTask;
import com.evmevel.task.CloseChatTask;
import com.evmevel.task.SendMessageTask;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.ImageDirectory;
import com.evmevel.util.ImageLoader;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;

public class MessageFriendTabFragment extends TabFragment {

	static final String TAG = MessageFriendTabFragment.class.getSimpleName();

    /**
     * Set in onResume and cleared in onPause, so getInstance returns a fragment only while one is
     * resumed.
     */
    private static MessageFriendTabFragment instance = null;
	
    private User contact;
    /**
     * Set when loadChat starts a task and cleared after that task's onResult has shown the result;
     * calls to loadChat made in between are dropped, not queued.
     */
    boolean loading;
    private String chatId, groupId, recipientId;

    private ImageView avatarView;

    boolean allRead;

    int pendingCount;

    private ImageLoader imageLoader;
    int partnerAvatarId;
    String partnerAvatarUrl;

    private ListView messagesList;
    MessagesAdapter messagesAdapter;

    EditText messageField;
    private TextView contactName, contactDetails;
    private View progressView, contactContainer;

    private ChatLoadTask loadTask;
    private SendMessageTask sendTask;
    private CloseChatTask closeTask;

    public MessageFriendTabFragment() {
        // Delegates with null arguments; readArguments reads the bundle without a null check, so
        // arguments must be set before the first resume.
        this(null);
        
    }

    public MessageFriendTabFragment(Bundle args) {
        super(R.layout.message_friend, R.string.messages);
        setArguments(args);
        setHasOptionsMenu(true);

        // A single loader per fragment, pointed at the user image directory. It serves both the
        // contact avatar and the partner avatar fetch.
        imageLoader = new ImageLoader(4);
        imageLoader.setDirectory(ImageDirectory.USER);
    }

    public static void openChat(MainActivity activity, Chat chat) {
        Bundle bundle = new Bundle();
        bundle.putString("chat_id", chat.getId());
        bundle.putParcelable("user", chat.getUser());
        // Both openers show the same tab. This one passes the chat id and the chat's user, so the
        // load is keyed by chat id.
        activity.showTab(6, bundle);
    }

    public static void openFriend(MainActivity activity, Friend friend) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("frnd", friend);
            // This path passes the friend and the friend's user id as recipient, so loading and
            // sending use recipientId.
            bundle.putString("rcpt_id", friend.getUserId());
            activity.showTab(6, bundle);
        }
    }

    private ListAdapter getAdapter() {
        if (messagesAdapter == null) {
            messagesAdapter = new MessagesAdapter(this, getMainActivity());
        }
        return messagesAdapter;
    }

    public void onResume() {
        super.onResume();
        // Arguments are read before the open chat id is published, so the session gets the chatId
        // of the current arguments.
        refreshTab(getArguments());

        AppSession.setOpenChatId(chatId);
        instance = this;
    }

    @Override
    public void refreshTab(Bundle args) {
        super.refreshTab(args);

        // The arguments must be read before loadInitial, since the load uses chatId and
        // recipientId from them.
        readArguments();
        getAdapter();

        loadInitial();
    }

    public void onPause() {
    	// The static references are cleared first, so nothing can reach this fragment through
    	// getInstance or treat its chat as open once it stops.
    	AppSession.setOpenChatId(null);
    	instance = null;
    	
        super.onPause();
        if (loadTask != null) {
            loadTask.abort(true);
        }
        if (sendTask != null) {
            sendTask.abort(true);
        }
        if (closeTask != null) {
            closeTask.abort(true);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Missing keys leave earlier values in place. When both "user" and "frnd" are present, the
        // friend wins because it is read second.
        if (bundle.containsKey("user")) {
        	User user = (User) bundle.getParcelable("user");
            this.contact = user;
        }
        
        if (bundle.containsKey("frnd")) {
            Friend friend = (Friend) bundle.getParcelable("frnd");
            this.contact = Friend.toUser(friend);
        }
        	
        	// The title is set right after contact is chosen, so the action bar shows the
        	// contact's full name.
        	readActionBar();
        
        if (bundle.containsKey("chat_id")) {
            chatId = bundle.getString("chat_id");
        }

        if (bundle.containsKey("rcpt_id")) {
            recipientId = bundle.getString("rcpt_id");
        }
    }

    @Override
    protected View setupViews(View view, Bundle savedInstanceState) {
    	messagesList = (ListView) view.findViewById(R.id.messages);
    	messagesList.setAdapter(getAdapter());
    	
    	messageField = (EditText) view.findViewById(R.id.message);
    	messageField.setOnKeyListener(new View.OnKeyListener() {
    		
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
    			// Only key-down events count, so one press sends once. Returning true consumes
    			// Enter and D-pad center, so the field never gets them.
    			if (event.getAction() == KeyEvent.ACTION_DOWN) {
    				switch (keyCode) {
    				case KeyEvent.KEYCODE_DPAD_CENTER:
    				case KeyEvent.KEYCODE_ENTER:
    					sendMessage();
    					return true;
    				default:
    					break;
    				}
    			}
				return false;
			}
    	});
    	
    	contactContainer = view.findViewById(R.id.friendContainer);
    	contactName = (TextView) view.findViewById(R.id.contactName);
        contactDetails = (TextView) view.findViewById(R.id.contactdetails);
        avatarView = (ImageView) view.findViewById(R.id.avatarlist);
        progressView = view.findViewById(R.id.progress);
    	
    	return view;
    }

    private void showContact() {
        if (contact == null) {
            contactContainer.setVisibility(View.GONE);
        } else {
        	contactContainer.setVisibility(View.VISIBLE);
        	contactName.setText(StringUtil.formatFullName(contact));
        	
        	// The text is the gender, then " - " and the joined region and country names, added
        	// only when both objects exist and the join is non-empty.
        	String contactDetailsText = "";
        	if (contact.getGender() != null) {
        		contactDetailsText = contact.getGender();
        	}
        	
        	if (contact.getRegion() != null && contact.getCountry() != null) {
        		String location = StringUtil.joinNonEmpty(contact.getRegion().getName(), contact.getCountry().getName());
        		contactDetailsText += StringUtil.isNullOrEmpty(location) ? "" : (" - " + location);
        	}
        	contactDetails.setText(contactDetailsText);
        	
        	
        	FragmentActivity context = getActivity();
        	if (context != null) {
        		if (contact.getImages() != null) {
	        		String userImageUrl = contact.getImages().getUrl();
	        		
	        		// The old image is cleared first, so a previous avatar does not show while the
	        		// new one loads.
	        		avatarView.setImageResource(R.drawable.transparent);
	        		imageLoader.load(context, userImageUrl, avatarView);
	        		
        		} else {
        			// A contact without images gets a placeholder avatar chosen from the gender.
        			ImageUtil.setListAvatarImage(contact.getGender(), avatarView);
        		}
        	}
        }
    }

    private void loadInitial() {
        loadChat(true, null);
    }

    final void reloadChat() {
        loadChat(false, null);
    }

    private void loadBefore(String twinId) {
        loadChat(false, twinId);
    }

    /**
     * isRefresh is true only from loadInitial, and beforeId is non-null only from loadBefore.
     */
    private void loadChat(boolean isRefresh, String beforeId) {
        if (!loading) {

        	loading = true;
        	progressView.setVisibility(View.VISIBLE);
        	
        	final boolean refresh = isRefresh;
        	final boolean hasBefore = !StringUtil.isNullOrEmpty(beforeId);
        	
        	loadTask = new ChatLoadTask() {
        		
        		@Override
        		protected void onResult(Chat result) {
        			showChat(result, refresh, hasBefore);
        			loading = false;
        		}
        	};
        	
        	// The task gets chatId, recipientId and beforeId in that order; any of them may be
        	// null.
        	loadTask.start(new String[] {chatId, recipientId, beforeId});
        }
    }

    private void showChat(Chat result, boolean isRefresh, boolean hasBefore) {
        progressView.setVisibility(View.GONE);

        // A null result shows the contact card instead of messages.
        if (result == null) {
            showContact();
        } else {
            contactContainer.setVisibility(View.GONE);
            groupId = result.getGroupId();

            // allRead is updated only on the initial load and when paging older messages; plain
            // reloads leave it as it was.
            if (isRefresh || hasBefore) {
                allRead = !result.getUnread();
            }
            
        	if (result.getPartner() != null && result.getPartner().getImages() != null) {
        		partnerAvatarUrl = result.getPartner().getImages().getUrl();
        	}
            // A URL from an earlier result stays set when the new partner has no images, so the
            // resource fallback applies only when no URL was ever found. The fetch handler ignores
            // its message.
            if (partnerAvatarUrl != null) {
                imageLoader.fetch(getActivity(), partnerAvatarUrl, new Handler() {

                    public void dispatchMessage(Message message) {
                    	
                    }
                });
            } else {
            	// When the fragment is detached in this branch, showChat returns before any
            	// messages are shown.
            	FragmentActivity context = getActivity(); 
            	if (context == null) {
            		return;
            	}
                partnerAvatarId = ImageUtil.getListAvatarResource(result.getPartner());
            }
            // For an older page, auto-scroll is turned off so prepending does not jump to the
            // bottom; otherwise the list always scrolls to the newest message.
            if (hasBefore) {
            	messagesList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            	messagesAdapter.addOlderMessages(result.getMessages());
            } else {
            	messagesList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                messagesAdapter.updateMessages(result.getMessages());
                if (isRefresh) {
                    reloadChat();
                }
            }
        }
    }

    protected void sendMessage() {
        if (canSend()) {
            // canSend tests the trimmed text, but the untrimmed text is what gets sent.
            final String text = messageField.getText().toString();
            
            sendTask = new SendMessageTask() {

        		@Override
        		protected void onResponse(WebServiceResponse result) {
        			messageField.setText("");
        			hideSoftInput(messageField);
        			reloadChat();
        		}
        	};
        	
        	// groupId comes from the last chat result and is null until one arrives; recipientId
        	// is present when the screen was opened through openFriend.
        	sendTask.start(new String[] {groupId, recipientId, text});
        }
    }

    private boolean canSend() {
        // Text made only of whitespace counts as empty, so nothing is sent.
        String text = messageField.getText().toString().trim();
        if (!StringUtil.isNullOrEmpty(text)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onConfigureActionBar(ActionBar actionBar) {
        super.onConfigureActionBar(actionBar);
        if (actionBar != null) {
            updateTitle(actionBar);
            actionBar.setVisibility(View.VISIBLE);

            // The send action in the action bar calls the same send path as the Enter key.
            actionBar.addAction(new SendMessageAction(this));
        }
    }

    // menu

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_chat, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item, including unknown ids, returns true and so is treated as handled.
        switch (item.getItemId()) {
        case R.id.close_chat:
            closeChat();
            break;
        }
        return true;
    }

    private void closeChat() {
        // Once the task reports a response, a back press leaves the chat, but only if the activity
        // is still alive.
        closeTask = new CloseChatTask() {

    		@Override
    		protected void onResponse(WebServiceResponse result) {
    			MainActivity activity = getMainActivity();
    			if (activity != null && !activity.isFinishing()) {
        			activity.onBackPressed();
        		}
    		}
    	};
    	
    	closeTask.start(new String[] {chatId});
    }

    private void readActionBar() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            updateTitle(activity.getActionBarView());
        }
    }

    private void updateTitle(ActionBar actionBar) {
        if (actionBar != null) {
            if (contact != null) {
                actionBar.setTitle(StringUtil.formatFullName(contact));
            }
        }
    }
    
    public static MessageFriendTabFragment getInstance() {
    	return instance;
    }
    
    public void reloadChatFromPush(final String chatId) {
    	// getActivity is not null-checked here, so callers must call this only while the fragment
    	// is attached, as getInstance allows. The update runs on the UI thread because it touches
    	// the adapter.
    	getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// This task ignores the loading flag and is not stored, so onPause does not abort
				// it. The chatId parameter hides the field.
				ChatLoadTask chatTask = new ChatLoadTask() {

			        @Override
			        protected void onResult(Chat result) {
			        	if (result != null) {
			        		messagesAdapter.updateMessages(result.getMessages());
			        	}
			        }
			    };
			    // The reload is keyed only by the pushed chat id, with a null recipient.
			    chatTask.start(new String[] {chatId, null});
			}
		});
    }
}
