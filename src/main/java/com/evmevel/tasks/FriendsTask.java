/*
 * Finds friends through FriendService on a background thread, using a search string and an
 * optional offset, and returns the FriendListResponse.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendListResponse;
import com.evmevel.service.FriendService;

public class FriendsTask
        extends BaseServiceTask
{
    public FriendsTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchPage(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected FriendListResponse fetchPage(String... params)
    {
        FriendListResponse result;
        FriendService activation;
        String offset;

        activation = new FriendService();
        // Without a second string the offset is empty. For example, {"bob"} sends offset "" and
        // {"bob", "20"} sends "20".
        offset = 1 < params.length ? params[1] : "";
        result = activation.findFriends(this.service, params[0], offset);

        return result;
    }
}
