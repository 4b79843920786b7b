/*
 * Fetches /chats/get in the background and makes a Chat from each entry of the data's chat array.
 * It then passes the list to onChatsLoaded, which subclasses override.
 */
package com.evmevel.task;

import com.evmevel.model.Chat;
import com.evmevel.service.RequestMethod;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the signed-in user's chats, newest first, each with its partner, last message and unread
 * count.
 */
public class ChatsLoader extends WebServiceTask<String, List<Chat>> {

    @Override
    protected List<Chat> doInBackground(String... params) {
        List<Chat> chats = new ArrayList<Chat>();
        JSONObject data = json(call(RequestMethod.GET, "/chats/get")).optJSONObject("data");
        // A missing data object or chat array leaves the list empty, never null.
        JSONArray items = data == null ? null : data.optJSONArray("chat");
        for (int i = 0; items != null && i < items.length(); i++) {
            chats.add(new Chat(items.optJSONObject(i)));
        }
        return chats;
    }

    @Override
    protected void onResult(List<Chat> chats) {
        onChatsLoaded(chats);
    }

    /**
     * Does nothing by default; override it to use the loaded chats.
     */
    protected void onChatsLoaded(List<Chat> chats) {
    }
}
