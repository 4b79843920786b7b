/*
 * Holds a Chat parsed from a raw response string; getChat returns null until parseChat has been
 * called.
 */
package com.evmevel.service;

import com.evmevel.model.Chat;
import com.evmevel.util.JsonUtils;

/**
 * Response containing a chat.
 */
public class WebServiceResponseChat extends WebServiceResponse {

    private Chat chat;

    public void parseChat(String response) {
        chat = JsonUtils.parseChatJson(response);
    }

    public Chat getChat() {
        return chat;
    }
}
