/*
 * Posts one user id to /friends/decline in the background and passes the wrapped answer to the
 * subclass's onResponse once onResult runs on the main thread.
 */
package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Declines the friend request of the user params[0].
 */
public abstract class RemoveConfirmFriendTask extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/friends/decline", "user_id", params[0]));
    }

    @Override
    protected void onResult(WebServiceResponse response) {
        onResponse(response);
    }

    protected abstract void onResponse(WebServiceResponse response);
}
