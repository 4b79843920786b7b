/*
 * Shows the user's chats in a list tab and opens a chat when a row is tapped. Each resume or
 * refresh sets the action bar to a single MessageListAction and starts a ChatsLoader, whose result
 * hides the progress view and fills the shared MessagesAdapter. showFriendSelection lays a friend
 * picker over the message panel and puts a FriendSelectionAction in the action bar. While the
 * picker is up, friendsFragment is non-null, and back or pause dismisses it and restores the list
 * bar. Picking a friend closes the picker before a chat with that friend is opened.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.MainActivity;
import com.evmevel.adapter.MessagesAdapter;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.Chat;
import com.evmevel.model.Friend;
import com.evmevel.task.ChatsLoader;
import com.evmevel.view.bar.ActionBar;

import java.util.List;

public class MessageListTabFragment extends TabFragment {
    View progressView;
    MessagesAdapter chatAdapter;
    private ChatsLoader chatLoadTask;
    private SelectFriendsFragment friendsFragment;

    public MessageListTabFragment() {
        super(R.layout.message_list_tab, R.string.messages);
    }

    @Override
    protected View setupViews(View view, Bundle savedInstanceState) {
        progressView = view.findViewById(R.id.progress);
        final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A null chat for the tapped position is ignored rather than opened.
                Chat chat = chatAdapter.getChat(position);
                if (chat != null) {
                    openChat(chat);
                }
            }
        };
        ListView list = (ListView) view.findViewById(R.id.messageList);
        // getAdapter creates chatAdapter on first use, and the loader callback writes into this
        // same instance.
        list.setAdapter(getAdapter());
        list.setOnItemClickListener(itemClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing the arguments on every resume means the chat list is reloaded each time the tab
        // comes back into view.
        refreshTab(getArguments());
    }

    @Override
    public void refreshTab(Bundle args) {
        super.refreshTab(args);
        MainActivity container = getMainActivity();
        if (container != null) {
            ActionBar actionBar = container.getActionBarView();
            setupActionBar(actionBar);
        }
        // Each call starts a new loader and replaces chatLoadTask. An earlier loader still running
        // is cancelled by loadChats.
        loadChats();
    }

    /**
     * Left empty because refreshTab sets up the action bar itself through setupActionBar.
     */
    @Override
    protected void onConfigureActionBar(ActionBar actionBar) {
        // do nothing
    }

    /**
     * Clearing all actions first keeps repeated refreshes from stacking more than one
     * MessageListAction; a null bar is skipped.
     */
    private void setupActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.removeAllActions();
            actionBar.addAction(new MessageListAction(this));
            actionBar.setTitle(R.string.messages);
        }
    }

    private void loadChats() {
        if (chatLoadTask != null) {
            // Cancelling the previous loader keeps an older result from arriving after a newer
            // load and overwriting the adapter.
            chatLoadTask.cancelTask(true);
        }
        chatLoadTask = new ChatsLoader() {
            @Override
            protected void onResult(List<Chat> result) {
                // The progress view stays visible until the first result arrives.
                progressView.setVisibility(View.GONE);
                chatAdapter.setChats(result);
            }
        };
        // The loader is given an empty parameter array.
        chatLoadTask.executeTask(new String[0]);
    }

    private ListAdapter getAdapter() {
        if (chatAdapter == null) {
            chatAdapter = new MessagesAdapter(getBaseActivity());
        }
        return chatAdapter;
    }

    /**
     * Restores the list action bar, removes the picker and clears friendsFragment so
     * showFriendSelection can open it again; with no activity nothing changes and the field stays
     * set.
     */
    final void dismissFriendSelection() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getActionBarView();
            setupActionBar(actionBar);
            if (friendsFragment != null) {
                friendsFragment.removeFrom(activity);
                friendsFragment = null;
            }
        }
    }

    protected void showFriendSelection() {
        BaseActivity activity = getBaseActivity();
        // The null check on friendsFragment stops a second picker from opening over the first.
        // Without an action bar nothing is shown and the field stays null.
        if (friendsFragment == null && activity != null) {
            ActionBar actionBar = activity.getActionBarView();
            if (actionBar != null) {
                actionBar.removeAllActions();
                actionBar.addAction(new FriendSelectionAction(this));
                actionBar.setTitle(R.string.message);
                friendsFragment = new SelectFriendsFragment();
                friendsFragment.setFriendSelectedListener(new FriendSelectListener() {
                    @Override
                    public void onFriendSelected(Friend friend) {
                        // The picker is dismissed first, so the list action bar is back in place
                        // before the chat opens.
                        dismissFriendSelection();
                        openChatWithFriend(friend);
                    }
                });
                friendsFragment.showIn(getBaseActivity(), R.id.messageFragmentPanel);
            }
        }
    }

    private void openChatWithFriend(Friend friend) {
        MainActivity activity = getMainActivity();
        MessageFriendTabFragment.openFriend(activity, friend);
    }

    protected void openChat(Chat chat) {
        MainActivity activity = getMainActivity();
        MessageFriendTabFragment.openChat(activity, chat);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The running load is cancelled; onResume starts a new one.
        if (chatLoadTask != null) {
            chatLoadTask.cancelTask(true);
            chatLoadTask = null;
        }
        if (friendsFragment != null) {
            dismissFriendSelection();
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the picker is open, back only closes it and is reported as handled. Otherwise the
        // load is cancelled and the base class decides.
        if (friendsFragment != null) {
            dismissFriendSelection();
        } else {
            if (chatLoadTask != null) {
                chatLoadTask.cancelTask(true);
                chatLoadTask = null;
            }
            return super.onBackPressed();
        }
        return true;
    }
}
