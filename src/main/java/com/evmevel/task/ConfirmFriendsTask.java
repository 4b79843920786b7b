/*
 * Posts the user ids to /friends/accept in the background and hands the resulting status and body
 * to the subclass's onResponse.
 */
package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Accepts the friend requests of the users params[0] (comma-joined).
 */
public abstract class ConfirmFriendsTask extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/friends/accept", "user_id", params[0]));
    }

    @Override
    protected void onResult(WebServiceResponse response) {
        onResponse(response);
    }

    /**
     * Subclasses judge the outcome themselves; isSuccess holds only for HTTP 200.
     */
    protected abstract void onResponse(WebServiceResponse response);
}
