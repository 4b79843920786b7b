/*
 * Posts one user id to /friends/remove off the main thread, wraps the answer, and passes it to the
 * subclass's onResponse when onResult runs on the main thread.
 */
package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Ends the friendship with the user params[0].
 */
public abstract class RemoveFriendTask extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/friends/remove", "user_id", params[0]));
    }

    @Override
    protected void onResult(WebServiceResponse response) {
        onResponse(response);
    }

    protected abstract void onResponse(WebServiceResponse response);
}
