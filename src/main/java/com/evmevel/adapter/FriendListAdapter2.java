/*
 * Adds lookup, removal by user name and a background load to the friend list adapter. A
 * FetchFriendsTask fetches the friends, the adapter takes them as its items, and then the task's
 * own callback runs.
 */
package com.evmevel.adapter;

import android.app.Activity;
import android.os.Handler;

import com.evmevel.model.Friend;
import com.evmevel.task.FetchFriendsTask;

import java.util.List;

/**
 * The signed-in user's friends for the newer screens; the handler hears 223 once they are shown.
 */
public class FriendListAdapter2 extends FriendListAdapter {

    public FriendListAdapter2(Activity activity) {
        super(activity);
    }

    public Friend getFriend(int position) {
        return getItem(position);
    }

    public void removeFriend(String userName) {
        // Removes only the first row whose user name matches, and leaves the list alone when none
        // does. userName must not be null.
        for (int position = 0; position < getCount(); position++) {
            if (userName.equals(getItem(position).getUserName())) {
                removeItem(position);
                return;
            }
        }
    }

    public void load(Handler handler) {
        new FetchFriendsTask(handler) {
            @Override
            protected void onFriendsLoaded(List<Friend> friends) {
                // The items are set before the base callback, so anything it signals already finds
                // the new rows.
                setItems(friends);
                super.onFriendsLoaded(friends);
            }
        }.start();
    }

    public void loadFriends(Handler handler) {
        load(handler);
    }
}
