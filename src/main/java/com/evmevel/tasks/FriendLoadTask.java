package com.evmevel.tasks;

import android.os.Handler;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendListResponse;
import com.evmevel.service.FriendService;

/**
 * Loads the friend list in the background and notifies the handler when done.
 */
public class FriendLoadTask
        extends BaseServiceTask<String, FriendListResponse>
{
    private Handler handler;

    public FriendLoadTask(CallbackReceiver service, Handler handler)
    {
        super(service);
        this.handler = handler;
    }

    @Override
    protected FriendListResponse doInBackground(String... params)
    {
        return this.fetchUsers(params);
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
    protected void onPostExecute(FriendListResponse result)
    {
        this.notifyUsersLoaded(result);
    }

    /**
     * Only signals completion with what = 223; the loaded result is not attached to the message.
     */
    protected void notifyUsersLoaded(FriendListResponse result)
    {
        handler.sendEmptyMessage(223);
    }
}
