package com.evmevel.task;

import android.os.Handler;

import com.evmevel.model.Friend;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponseFindFriends;

import java.util.List;

/**
 * Loads members the signed-in user may know (friends of friends); the handler hears 223 once they
 * are loaded.
 */
public class SearchFriendsTask extends WebServiceTask<String, List<Friend>> {

    private final Handler handler;

    public SearchFriendsTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected List<Friend> doInBackground(String... params) {
        return new WebServiceResponseFindFriends(call(RequestMethod.GET, "/friends/suggested")).getFriends();
    }

    @Override
    protected void onResult(List<Friend> friends) {
        onSearchResults(friends);
    }

    protected void onSearchResults(List<Friend> friends) {
        handler.sendEmptyMessage(223);
    }
}
