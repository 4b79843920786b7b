package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Sends a question to a friend: start(friend's user id, question id, the way the friend was found).
 */
public abstract class ShareTask extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/questions/share", "user_id", params[0],
                "question_id", params[1], "method", params[2]));
    }

    @Override
    protected void onResult(WebServiceResponse response) {
        onShared(response);
    }

    protected abstract void onShared(WebServiceResponse response);
}
