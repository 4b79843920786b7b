/*
 * Parses a push message's JSON. The alert section supplies title, body and sender; the data
 * section supplies ids and a message type. applyType maps that type to kind, tabIndex, tab, subTab
 * and an extras Bundle used for navigation. The object round-trips through a Parcel. targetClass
 * is never reassigned, so getTargetClass always returns MainActivity.
 */
package com.evmevel.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.evmevel.UserSession;
import com.evmevel.activity.MainActivity;
import com.evmevel.fragment.ConversationTabFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class C2DMMessage implements Parcelable{
    private static final String TAG = C2DMMessage.class.getSimpleName();

    private String title;
    private String body;
    private String senderName;

    private String messageType;

    private String questionId;
    private String conversationId;
    private String itemId;
    private String userId;
    private String avatarUrl;
    private String url;
    private String threadId;
    private String chatId;

    private int kind;
    /**
     * Stay -1 unless applyType sets them; only the "reply" branch sets subTab, and only to 0.
     */
    private int tabIndex = -1;
    private int tab = -1;
    private int subTab = -1;

    private Bundle extras;

    private Class<?> targetClass = MainActivity.class;

    /**
     * Malformed JSON is logged and leaves whatever fields were parsed before the error.
     */
    public C2DMMessage(String json){

        try {
            JSONObject root = new JSONObject(json);

            if(root.has(C2DMKeys.KEY_ALERT)){
                JSONObject alert = root.getJSONObject(C2DMKeys.KEY_ALERT);

                if(alert.has(C2DMKeys.KEY_TITLE)){
                    title = alert.getString(C2DMKeys.KEY_TITLE);
                }

                if(alert.has(C2DMKeys.KEY_BODY)){
                    body = alert.getString(C2DMKeys.KEY_BODY);
                }

                if(alert.has(C2DMKeys.KEY_SENDER_NAME)){
                    senderName = alert.getString(C2DMKeys.KEY_SENDER_NAME);
                }
            }

            if(root.has(C2DMKeys.KEY_DATA)){
                JSONObject d = root.getJSONObject(C2DMKeys.KEY_DATA);

                if(d.has(C2DMKeys.KEY_QUESTION_ID)){
                    questionId = d.getString(C2DMKeys.KEY_QUESTION_ID);
                }

                if(d.has(C2DMKeys.KEY_CONVERSATION_ID)){
                    conversationId = d.getString(C2DMKeys.KEY_CONVERSATION_ID);
                }

                if(d.has(C2DMKeys.KEY_ITEM_ID)){
                    itemId = d.getString(C2DMKeys.KEY_ITEM_ID);
                }

                if(d.has(C2DMKeys.KEY_USER_ID)){
                    userId = d.getString(C2DMKeys.KEY_USER_ID);
                }

                if(d.has(C2DMKeys.KEY_AVATAR_URL)){
                    avatarUrl = d.getString(C2DMKeys.KEY_AVATAR_URL);
                }

                if(d.has(C2DMKeys.KEY_URL)){
                    url = d.getString(C2DMKeys.KEY_URL);
                }

                if(d.has(C2DMKeys.KEY_THREAD_ID)){
                    threadId = d.getString(C2DMKeys.KEY_THREAD_ID);
                }

                if(d.has(C2DMKeys.KEY_CHAT_ID)){
                    chatId = d.getString(C2DMKeys.KEY_CHAT_ID);
                }

                // applyType runs last and only when a type is present, because its branches read
                // questionId, itemId, userId and chatId parsed above.
                if(d.has(C2DMKeys.KEY_MESSAGE_TYPE)){
                    messageType = d.getString(C2DMKeys.KEY_MESSAGE_TYPE);
                    applyType();
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "ERROR parsing C2DMMessage json " + json, e);
        }
    }

    /**
     * An unknown type leaves kind 0, every tab value -1 and extras null; "friend_question" also
     * uses kind 0, so kind alone can't tell them apart.
     */
    private void applyType(){
        if("comment".equals(messageType)){
            kind = 3;
            tabIndex = 3;
            tab = 0;

            extras = new Bundle();
            extras.putString("question_id", questionId);
        }
        else if("friend_question".equals(messageType)){
            this.kind = 0;
            tabIndex = 2;
            tab = 2;
        }
        else if("reply".equals(messageType)){
            kind = 2;
            tabIndex = 3;
            tab = 1;

            // Navigation arguments come from ConversationTabFragment.createArguments with -1 as
            // the first value.
            extras = ConversationTabFragment.createArguments(-1, getQuestionId(), getItemId(), false);

            // A sender other than the current user sets "youHelpedTabIsVisible"; a null or
            // matching userId selects subTab 0 instead.
            if(userId != null && !userId.equals(UserSession.getInstance().getUserId())){
                extras.putBoolean("youHelpedTabIsVisible", true);
            }
            else{
                subTab = 0;
            }
        }
        else if("message".equals(messageType)){
            kind = 6;
            tabIndex = 4;
            tab = 6;
            extras = new Bundle();
            extras.putString("chat_id", chatId);
        }
        else if("friend_request".equals(messageType)){
            kind = 1;
            tabIndex = 4;
            tab = 7;
        }
        else if("first_star".equals(messageType)){
            // No tab is assigned here, so tab and subTab stay -1 and only tabIndex and the extras
            // flag guide navigation.
            kind = 4;
            tabIndex = 3;
            extras = new Bundle();
            extras.putBoolean("youHelpedTabIsVisible", true);
        }
        else if("upgrade".equals(messageType)){
            // Sets only kind 5; tabs stay -1 and extras stay null.
            kind = 5;
        }
    }

    public Class<?> getTargetClass(){
        return targetClass;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getChatId() {
        return chatId;
    }

    public int getKind() {
        return kind;
    }

    public int getTabIndex(){
        return tabIndex;
    }

    public int getTab(){
        return tab;
    }

    public int getSubTab(){
        return subTab;
    }

    public Bundle getExtras(){
        return extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match C2DMMessage(Parcel). "chat_id" also travels inside extras.
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(senderName);
        dest.writeString(messageType);
        dest.writeString(questionId);
        dest.writeString(conversationId);
        dest.writeString(itemId);
        dest.writeString(userId);
        dest.writeString(avatarUrl);
        dest.writeString(url);
        dest.writeString(threadId);
        dest.writeString(chatId);

        dest.writeInt(kind);
        dest.writeInt(tabIndex);
        dest.writeInt(tab);
        dest.writeInt(subTab);

        dest.writeBundle(extras);
    }

    /**
     * Reads in the exact order writeToParcel writes; targetClass isn't written, so its field
     * initializer sets it to MainActivity again.
     */
    public C2DMMessage(Parcel in){
        title = in.readString();

        body = in.readString();

        senderName = in.readString();
        messageType = in.readString();

        questionId = in.readString();
        conversationId = in.readString();
        itemId = in.readString();
        userId = in.readString();
        avatarUrl = in.readString();
        url = in.readString();
        threadId = in.readString();
        chatId = in.readString();

        kind = in.readInt();

        tabIndex = in.readInt();
        tab = in.readInt();
        subTab = in.readInt();

        // Null when the written extras were null, as for "friend_request" or "upgrade".
        extras = in.readBundle();
    }

    /**
     * Kind 2 is the value applyType assigns to "reply", as 6 is for "message" and 5 for "upgrade".
     */
    public boolean isReply(){
        return 2 == kind;
    }

    public boolean isMessage(){
        return 6 == kind;
    }

    public boolean isUpgrade(){
        return 5 == kind;
    }


    public static final Creator<C2DMMessage> CREATOR = new Creator<C2DMMessage>() {
        @Override
        public C2DMMessage createFromParcel(Parcel source) {
            return new C2DMMessage(source);
        }

        @Override
        public C2DMMessage[] newArray(int size) {
            return new C2DMMessage[size];
        }
    };
}
