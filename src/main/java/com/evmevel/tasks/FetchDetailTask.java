/*
 * Calls FriendService.requestFriend on a background thread with the first string parameter and
 * returns the ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendService;
import com.evmevel.service.ServiceResult;

public class FetchDetailTask
        extends AbstractServiceTask
{
    public FetchDetailTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchDetail(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult fetchDetail(String... params)
    {
        FriendService activation = new FriendService();

        // Calling execute with no arguments throws ArrayIndexOutOfBoundsException here, because
        // params[0] must be present.
        return activation.requestFriend(this.service, params[0]);
    }
}
