/*
 * Fetches the friend list response through FriendService on a background thread. On the main
 * thread it signals completion to a Handler with the empty message 223; the response is not put in
 * the message.
 */
package com.evmevel.tasks;

import android.os.Handler;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendListResponse;
import com.evmevel.service.FriendService;

public class FriendLoadTask
        extends BaseServiceTask
{
    private Handler handler;

    public FriendLoadTask(CallbackReceiver service, Handler handler)
    {
        super(service);
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchUsers(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected FriendListResponse fetchUsers(String... params)
    {
        FriendListResponse result;
        FriendService activation;

        activation = new FriendService();

        result = activation.getFriends(this.service);

        return result;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        this.notifyUsersLoaded((FriendListResponse) result);
    }

    protected void notifyUsersLoaded(FriendListResponse result)
    {
        // result is ignored here, and only the fixed code 223 reaches the handler.
        handler.sendEmptyMessage(223);
    }
}
