package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Closes the chat params[0] for the signed-in user: it leaves the chat list until a new message
 * arrives.
 */
public abstract class CloseChatTask extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/chats/close", "chat_id", params[0]));
    }

    @Override
    protected void onResult(WebServiceResponse response) {
        onResponse(response);
    }

    protected abstract void onResponse(WebServiceResponse response);
}
