package com.evmevel.task;

import com.evmevel.model.Chat;
import com.evmevel.model.Message;
import com.evmevel.model.User;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.RestClient;
import com.evmevel.service.WebServiceResponseChat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a chat, start(chat id, or the partner's user id when there is no chat id yet[, the id of
 * the oldest message shown, for the page before it]), and marks it read. The result is null when
 * the two users have no chat yet.
 */
public class ChatLoadTask extends WebServiceTask<String, Chat> {

    @Override
    protected Chat doInBackground(String... params) {
        RestClient client = call(RequestMethod.GET, "/chats/messages", "chat_id", params[0],
                "user_id", params.length > 1 ? params[1] : null, "before_id", params.length > 2 ? params[2] : null);
        WebServiceResponseChat response = new WebServiceResponseChat();
        response.setResponse(client);
        response.parseChat(client.getResponse());
        Chat chat = response.getChat();
        JSONObject data = json(client).optJSONObject("data");
        if (chat != null && data != null) {
            chat.setUnread(data.optBoolean("unread"));
            chat.setPartner(new User(data.optJSONObject("partner")));
            List<Message> messages = new ArrayList<Message>();
            JSONObject box = data.optJSONObject("messages");
            JSONArray items = box != null ? box.optJSONArray("message") : null;
            for (int i = 0; items != null && i < items.length(); i++) {
                messages.add(new Message(items.optJSONObject(i)));
            }
            chat.setMessages(messages);
        }
        return chat;
    }
}
