package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Sends a message: start(chat id, or null to start a chat with the user, the user id, text).
 */
public abstract class SendMessageTask extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/chats/send", "chat_id", params[0],
                "user_id", params[1], "text", params[2]));
    }

    @Override
    protected void onResult(WebServiceResponse response) {
        onResponse(response);
    }

    protected abstract void onResponse(WebServiceResponse response);
}
