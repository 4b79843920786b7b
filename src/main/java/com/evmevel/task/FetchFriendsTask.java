/*
 * Calls /friends/get in the background and takes the friends that WebServiceResponseFindFriends
 * parses from the client. It passes them to onFriendsLoaded, which by default only signals the
 * handler.
 */
package com.evmevel.task;

import android.os.Handler;

import com.evmevel.model.Friend;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponseFindFriends;

import java.util.List;

/**
 * Loads the signed-in user's friends; the handler hears 223 once they are loaded.
 */
public class FetchFriendsTask extends WebServiceTask<String, List<Friend>> {

    /**
     * Must be non-null whenever the default onFriendsLoaded runs.
     */
    private final Handler handler;

    public FetchFriendsTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected List<Friend> doInBackground(String... params) {
        return new WebServiceResponseFindFriends(call(RequestMethod.GET, "/friends/get")).getFriends();
    }

    @Override
    protected void onResult(List<Friend> friends) {
        onFriendsLoaded(friends);
    }

    protected void onFriendsLoaded(List<Friend> friends) {
        // The message carries only the code 223, not the list; overriding onFriendsLoaded replaces
        // this signal.
        handler.sendEmptyMessage(223);
    }
}
