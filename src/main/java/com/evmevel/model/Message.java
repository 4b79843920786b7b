/*
 * Represents one chat message with an id, text, time and sender, built from JSON or from a Parcel.
 * JSON time strings are converted with TimeUtils.toMillis. In the parcel, a missing time is marked
 * by Long.MIN_VALUE instead of a separate flag. Field order in writeToParcel and the Parcel
 * constructor must stay identical.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.evmevel.util.TimeUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Message implements Parcelable {

	private static final String LOG_TAG = Message.class.getSimpleName();

	// Parcelable

	public static final Parcelable.Creator<Message> CREATOR = new MessageCreator();

	// Vars

	private String id;
	private String text;
	private Date time;
	private User user;

	// Constructor

	public Message(JSONObject json) {
		// A null json leaves all fields null. A JSONException stops parsing at that key and keeps
		// the fields already read.
		if (null != json) {
			try {
				if (json.has("id")) {
					id = json.getString("id");
				}
				if (json.has("text")) {
					text = json.getString("text");
				}
				if (json.has("time")) {
					time = new Date(TimeUtils.toMillis(json.getString("time")));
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

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public Date getTime() {
		// Returns a copy, so the stored Date cannot be changed by the caller.
		return null == time ? null : new Date(time.getTime());
	}

	public User getUser() {
		return user;
	}

	// Parcelable code

	public Message(Parcel in) {

		id = in.readString();
		text = in.readString();
		long longTime = in.readLong();
		// Long.MIN_VALUE is the no-time marker, so a Date whose millis equal Long.MIN_VALUE also
		// comes back as null.
		time = Long.MIN_VALUE == longTime ? null : new Date(longTime);
		user = in.readParcelable(Message.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(id);
		dest.writeString(text);
		// The time is written as epoch milliseconds, or Long.MIN_VALUE when absent.
		dest.writeLong(null == time ? Long.MIN_VALUE : time.getTime());
		dest.writeParcelable(user, 0);
	}

}
