package com.evmevel.model;

/**
 * Key names of a push message's JSON (the "message" extra of a C2DM intent): an "alert" object with
 * what the notification shows, and a "data" object with the ids of what it is about and its type.
 */
public final class C2DMKeys {

    public static final String KEY_ALERT = "alert";
    public static final String KEY_TITLE = "title";
    public static final String KEY_BODY = "body";
    public static final String KEY_SENDER_NAME = "sender_name";

    public static final String KEY_DATA = "data";
    public static final String KEY_QUESTION_ID = "question_id";
    public static final String KEY_CONVERSATION_ID = "conversation_id";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_URL = "url";
    public static final String KEY_THREAD_ID = "thread_id";
    public static final String KEY_CHAT_ID = "chat_id";
    public static final String KEY_MESSAGE_TYPE = "type";

    private C2DMKeys() {
    }
}
