package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendService;
import com.evmevel.service.ServiceResult;

public class FetchRelatedTask
        extends AbstractServiceTask
{
    public FetchRelatedTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchRelated(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    /**
     * Declines the friend request from the user id in params[0]; extra params are ignored and the
     * result is returned unchanged.
     */
    protected ServiceResult fetchRelated(String... params)
    {
        FriendService activation = new FriendService();

        return activation.declineFriend(this.service, params[0]);
    }
}
