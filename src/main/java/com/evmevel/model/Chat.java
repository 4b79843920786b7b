/*
 * Holds one chat conversation's summary, built from a JSON object or restored from a Parcel: ids,
 * last text and time, unread state, the user, a partner and a message list. The JSON constructor
 * sets only id, group id, last text, unread count, last time and user. The unread flag, partner
 * and messages come only from setters or a parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. One boolean array carries both the unread flag and whether
 * a time is present.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.evmevel.util.TimeUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Chat implements Parcelable {

	private static final String LOG_TAG = Chat.class.getSimpleName();

	// Parcelable

	public static final Parcelable.Creator<Chat> CREATOR = new ChatCreator();

	// Vars

	private boolean unread;
	private int unreadCount;
	private String id;
	private String groupId;
	private String lastText;
	private Date lastTime;
	private User user;
	private User partner;
	private List<Message> messages;

	// Constructor

	public Chat() {

	}

	/**
	 * A null json leaves every field at its default. A JSONException at any key, such as a
	 * non-numeric unread_messages, stops parsing there: fields already set are kept and later ones
	 * stay unset.
	 */
	public Chat(JSONObject json) {
		if (null != json) {
			try {
				if (json.has("id")) {
					id = json.getString("id");
				}
				if (json.has("cgid")) {
					groupId = json.getString("cgid");
				}
				if (json.has("last_text")) {
					lastText = json.getString("last_text");
				}
				if (json.has("unread_messages")) {
					unreadCount = json.getInt("unread_messages");
				}
				if (json.has("last_time")) {
					// last_time arrives as a string, which TimeUtils.toMillis converts to epoch
					// milliseconds before it is wrapped in a Date.
					lastTime = new Date(TimeUtils.toMillis(json
							.getString("last_time")));
				}
				if (json.has("user")) {
					user = new User(json.getJSONObject("user"));
				}
			} catch (JSONException e) {
				Log.d(LOG_TAG, "ERROR parsing Chat JSON", e);
			}
		}
	}

	// Getters

	public boolean getUnread() {
		return unread;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public String getId() {
		return id;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getLastText() {
		return lastText;
	}

	public Date getLastTime() {
		// Returns a copy, so a caller cannot change the stored time through the returned Date.
		return lastTime == null ? null : new Date(lastTime.getTime());
	}

	public User getUser() {
		return user;
	}

	public User getPartner() {
		return partner;
	}

	public List<Message> getMessages() {
		return messages;
	}

	// Setters

	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}

	public void setPartner(User partner) {
		this.partner = partner;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	// Parcelable code

	public Chat(Parcel in) {
		// Index 0 is unread and index 1 says whether a time was written. readBooleanArray expects
		// the same length that writeToParcel wrote.
		boolean[] tempBoolean = new boolean[2];

		in.readBooleanArray(tempBoolean);
		unread = tempBoolean[0];
		id = in.readString();
		groupId = in.readString();
		lastText = in.readString();
		unreadCount = in.readInt();

		long longTime = in.readLong();
		// The long is always in the parcel and is 0 when no time was written, so the flag, not the
		// value, decides null. Example: a stored time of epoch 0 writes flag true and 0, and comes
		// back as Date(0) rather than null.
		lastTime = tempBoolean[1] ? new Date(longTime) : null;

		user = in.readParcelable(Chat.class.getClassLoader());
		partner = in.readParcelable(Chat.class.getClassLoader());
		// readArrayList returns an untyped list holding whatever writeList stored, with element
		// classes loaded through this class loader.
		messages = in.readArrayList(Chat.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		boolean[] tempBoolean = new boolean[2];

		tempBoolean[0] = unread;
		tempBoolean[1] = lastTime != null;

		dest.writeBooleanArray(tempBoolean);
		dest.writeString(id);
		dest.writeString(groupId);
		dest.writeString(lastText);
		dest.writeInt(unreadCount);
		dest.writeLong(lastTime != null ? lastTime.getTime() : 0L);
		dest.writeParcelable(user, 0);
		dest.writeParcelable(partner, 0);
		dest.writeList(messages);
	}

}
