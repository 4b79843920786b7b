package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Makes the members among the signed-in user's Facebook friends, start(comma-joined user ids),
 * friends in the app too.
 */
public class SyncFriendsTask extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/friends/sync", "user_id", params[0]));
    }
}
