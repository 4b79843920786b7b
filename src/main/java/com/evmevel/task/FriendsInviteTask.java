/*
 * Posts a friend request for one user id to /friends/request in the background and hands the
 * wrapped answer to the subclass's onResponse on the main thread.
 */
package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Sends the user params[0] a friend request.
 */
public abstract class FriendsInviteTask extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/friends/request", "user_id", params[0]));
    }

    @Override
    protected void onResult(WebServiceResponse response) {
        // WebServiceTask's onPostExecute routes here, so subclasses only supply onResponse.
        onResponse(response);
    }

    protected abstract void onResponse(WebServiceResponse response);
}
