package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendService;
import com.evmevel.service.ServiceResult;

public class FetchNotificationsTask
        extends AbstractServiceTask
{
    public FetchNotificationsTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchNotifications(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    /**
     * Ignores params and fetches the friend request count for the callback receiver; the result is
     * returned unchanged.
     */
    protected ServiceResult fetchNotifications(String... params)
    {
        FriendService activation = new FriendService();

        return activation.getRequestCount(this.service);
    }
}
