/*
 * Part of the stand-in web API server (stubs/server): chats between two users (the list, one chat
 * with its messages page by page, sending, closing). Kept in this area's own state.
 */
package com.evmevel.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatArea implements Area {

    /** Messages per page of a chat. */
    static final int PAGE = 20;

    static class Chat {
        String id;
        final Set<String> users = new LinkedHashSet<>();
        final List<Store.Message> messages = new ArrayList<>();
        /** per user, the number of messages read */
        final Map<String, Integer> read = new LinkedHashMap<>();
        final Set<String> closedBy = new LinkedHashSet<>();

        String partner(String userId) {
            for (String id : users) {
                if (!id.equals(userId)) {
                    return id;
                }
            }
            return userId;
        }

        int unread(String userId) {
            int unread = 0;
            for (Store.Message message : messages.subList(read.getOrDefault(userId, 0), messages.size())) {
                unread += message.userId.equals(userId) ? 0 : 1;
            }
            return unread;
        }
    }

    private final Store store;
    private final Map<String, Chat> chats = new LinkedHashMap<>();

    public ChatArea(Store store) {
        this.store = store;
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/chats/get", call -> {
            Store.User user = call.user();
            List<Chat> found = new ArrayList<>();
            for (Chat chat : chats.values()) {
                if (chat.users.contains(user.id) && !chat.closedBy.contains(user.id)) {
                    found.add(0, chat);
                }
            }
            found.sort((a, b) -> Long.compare(last(b).date, last(a).date));
            List<Object> items = new ArrayList<>();
            for (Chat chat : found) {
                items.add(json(call, chat, user));
            }
            return Reply.list("chat", items);
        });
        routes.put("/chats/messages", this::messages);
        routes.put("/chats/send", call -> {
            Store.User user = call.user();
            String text = call.required("text");
            Chat chat = call.param("chat_id") == null ? null : chat(call, user);
            Store.User partner = chat == null ? call.userParam("user_id") : store.users.get(chat.partner(user.id));
            if (partner.blocked.contains(user.id) || user.blocked.contains(partner.id)) {
                return Reply.forbidden("blocked", "You can't send messages to this user.");
            }
            chat = chat == null ? between(user, partner, true) : chat;
            Store.Message message = new Store.Message();
            message.id = store.newId();
            message.userId = user.id;
            message.text = text;
            message.date = System.currentTimeMillis();
            chat.messages.add(message);
            chat.read.put(user.id, chat.messages.size());
            chat.closedBy.clear();
            return Reply.data(json(call, chat, user));
        });
        routes.put("/chats/close", call -> {
            Store.User user = call.user();
            chat(call, user).closedBy.add(user.id);
            return Reply.ok();
        });
    }

    /** A chat with its partner and a page of messages (older than before_id when given); reading marks it read. */
    private Reply messages(Call call) {
        Store.User user = call.user();
        Chat chat = call.param("chat_id") == null ? between(user, call.userParam("user_id"), false)
                : chat(call, user);
        if (chat == null) {
            return Reply.json(200, Json.obj("data", null));
        }
        int end = chat.messages.size();
        String before = call.param("before_id");
        for (int i = 0; before != null && i < chat.messages.size(); i++) {
            if (chat.messages.get(i).id.equals(before)) {
                end = i;
            }
        }
        List<Object> messages = new ArrayList<>();
        for (Store.Message message : chat.messages.subList(Math.max(0, end - PAGE), end)) {
            messages.add(Json.obj("id", message.id, "text", message.text, "time", String.valueOf(message.date),
                    "user", UserArea.json(call, store.users.get(message.userId))));
        }
        Map<String, Object> json = json(call, chat, user);
        json.put("unread", chat.unread(user.id) > 0);
        json.put("partner", json.get("user"));
        json.put("messages", Json.obj("message", messages));
        chat.read.put(user.id, chat.messages.size());
        return Reply.data(json);
    }

    private Chat chat(Call call, Store.User user) {
        Chat chat = chats.get(call.required("chat_id"));
        if (chat == null || !chat.users.contains(user.id)) {
            throw Reply.forbidden("unknown_chat", "No such chat.");
        }
        return chat;
    }

    /** The chat of the two users; a new one when create is set, else null when they have none. */
    private Chat between(Store.User user, Store.User partner, boolean create) {
        for (Chat chat : chats.values()) {
            if (chat.users.contains(user.id) && chat.users.contains(partner.id)) {
                return chat;
            }
        }
        if (!create) {
            return null;
        }
        Chat chat = new Chat();
        chat.id = store.newId();
        chat.users.add(user.id);
        chat.users.add(partner.id);
        chats.put(chat.id, chat);
        return chat;
    }

    private static Store.Message last(Chat chat) {
        return chat.messages.get(chat.messages.size() - 1);
    }

    /** A chat as model/Chat parses it, seen by viewer: its partner is the other user. */
    private Map<String, Object> json(Call call, Chat chat, Store.User viewer) {
        Map<String, Object> json = Json.obj("id", chat.id, "cgid", chat.id, "unread_messages", chat.unread(viewer.id),
                "user", UserArea.json(call, store.users.get(chat.partner(viewer.id))));
        if (!chat.messages.isEmpty()) {
            json.put("last_text", last(chat).text);
            json.put("last_time", String.valueOf(last(chat).date));
        }
        return json;
    }
}
