/*
 * Holds six notification on/off preferences: whether a device token exists, plus friend questions,
 * friend requests, comments, replies and messages. They are read from server JSON, changed through
 * setters, and passed through a Parcel as one boolean array. The empty constructor and a null JSON
 * both give all flags false.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NotificationSettings model class.
 * 
 */
public class NotificationSettings implements Parcelable {

	private boolean hasDeviceToken;
	private boolean friendQuestions;
	private boolean friendRequests;
	private boolean comments;
	private boolean replies;
	private boolean messages;

	/**
	 * All flags off, for a screen that was handed no settings.
	 */
	public NotificationSettings() {
	}

	public NotificationSettings(JSONObject json) {
		
		// A null json leaves every flag false, the same as the empty constructor.
		if(json != null) {
			// The keys are read in order in one try, so a missing key stops the rest; for example,
			// without "comments" the first three flags come from JSON and comments, replies and
			// messages stay false.
			try {
				hasDeviceToken = json.getBoolean("has_device_token");
				friendQuestions = json.getBoolean("friend_questions");
				friendRequests = json.getBoolean("friend_requests");
				comments = json.getBoolean("comments");
				replies = json.getBoolean("replies");
				messages = json.getBoolean("messages");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}

    /**
     * Six flags arrive in the same order writeToParcel writes them: device token, friend
     * questions, friend requests, comments, replies, messages.
     */
    public NotificationSettings(final Parcel p) {

		// readBooleanArray needs an array of the written length, so this size and the array in
		// writeToParcel must change together.
		boolean[] bool = new boolean[6];
		p.readBooleanArray(bool);
		hasDeviceToken = bool[0];
		friendQuestions = bool[1];
		friendRequests = bool[2];
		comments = bool[3];
		replies = bool[4];
		messages = bool[5];

    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new flag must be added here and in the Parcel constructor at the same position.
		dest.writeBooleanArray(new boolean[] {
				hasDeviceToken, friendQuestions, 
				friendRequests, comments, replies, messages});
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isFriendQuestions() {
		return friendQuestions;
	}

	public boolean isFriendRequests() {
		return friendRequests;
	}

	public boolean isComments() {
		return comments;
	}

	public boolean isReplies() {
		return replies;
	}

	/**
	 * Returns the same field as isReplies.
	 */
	public boolean getReplies() {
		return replies;
	}

	public void setReplies(boolean replies) {
		this.replies = replies;
	}

	public boolean getComments() {
		return comments;
	}

	public void setComments(boolean comments) {
		this.comments = comments;
	}

	public boolean getFriendQuestions() {
		return friendQuestions;
	}

	public void setFriendQuestions(boolean friendQuestions) {
		this.friendQuestions = friendQuestions;
	}

	public boolean getFriendRequests() {
		return friendRequests;
	}

	public void setFriendRequests(boolean friendRequests) {
		this.friendRequests = friendRequests;
	}

	public boolean getMessages() {
		return messages;
	}

	public void setMessages(boolean messages) {
		this.messages = messages;
	}
	
	public static final Parcelable.Creator CREATOR = new NotificationSettingsCreator();
}
