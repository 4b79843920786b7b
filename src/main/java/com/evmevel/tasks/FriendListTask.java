/*
 * Loads friend requests through FriendService on a background thread and returns the friends list.
 * On the main thread it logs the list size and sends an empty message 224 to the Handler; the list
 * itself is not passed on.
 */
package com.evmevel.tasks;

import android.os.Handler;
import android.util.Log;

import java.util.List;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendService;

public class FriendListTask
        extends BaseServiceTask
{
    private Handler handler;

    public FriendListTask(CallbackReceiver service, Handler handler)
    {
        super(service);
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchFriends(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected List fetchFriends(String... params)
    {
        FriendService activation;
        List                friends;

        activation = new FriendService();
        // Only the friends list is kept from the response.
        friends    = activation.getFriendRequests(this.service).getFriends();

        return friends;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        this.onFriendsLoaded((List) result);
    }

    protected void onFriendsLoaded(List result)
    {
        // result.size() requires a non-null list from getFriends.
        Log.d("Friends","Frnds Size"+result.size());
        // The message carries no payload, only what == 224.
        handler.sendEmptyMessage(224);
    }
}
