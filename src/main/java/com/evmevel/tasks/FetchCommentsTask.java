/*
 * Calls FriendService.acceptFriend on a background thread with the first string parameter and
 * returns its ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendService;
import com.evmevel.service.ServiceResult;

public class FetchCommentsTask
        extends AbstractServiceTask
{
    public FetchCommentsTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchComments(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult fetchComments(String... params)
    {
        FriendService activation;

        activation = new FriendService();

        // Only params[0] is read, and further strings are ignored.
        return activation.acceptFriend(this.service, params[0]);
    }
}
