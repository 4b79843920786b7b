/*
 * Builds a post from a JSON object or restores it from a Parcel. It holds four flags, a thumb
 * type, id, text, a notification count kept as a string, a category and an images holder. Thumb
 * data arrives as a letter and is stored as an int that isThumbUp reads. The public click listener
 * is not part of the parcel, so a Post rebuilt from a Parcel has a null listener. The parcel
 * layout is a four-element boolean array, the thumb int, three strings and two parcelables.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POJO representing a user post
 */
public class Post implements Parcelable {

	private static final String LOG_TAG = Post.class.getSimpleName();

	// Parcelable

	public static final Parcelable.Creator<Post> CREATOR = new PostCreator();

	// Vars

	private boolean flag;
	private boolean disabled;
	private boolean tacked;
	private boolean userIsMember;
	private int thumbType;
	private String id;
	private String text;
	private String notifications;
	private Category category;
	private ImageHolder images;

	// Click listener

	public View.OnClickListener clickListener;

	// Constructor

	public Post(JSONObject json) {
		// json must not be null, since has is called on it without a check. A JSONException at any
		// key ends parsing and leaves the remaining fields at their defaults.
		try {
			if (json.has("id")) {
				id = json.getString("id");
			}
			if (json.has("text")) {
				text = json.getString("text");
			}
			if (json.has("num_notifications")) {
				notifications = json.getString("num_notifications");
			}
			// thumb takes precedence over user_thumb when both are present. "d" gives 0, "u" gives
			// 1, and anything else keeps the default 0. Example: {"thumb":"x","user_thumb":"u"}
			// reads x and leaves thumbType at 0.
			String thumb = "";
			if (json.has("thumb")) {
				thumb = json.getString("thumb");
			} else if (json.has("user_thumb")) {
				thumb = json.getString("user_thumb");
			}
			if ("d".equals(thumb)) {
				thumbType = 0;
			} else if ("u".equals(thumb)) {
				thumbType = 1;
			}
			if (json.has("is_tacked")) {
				tacked = json.getBoolean("is_tacked");
			}
			if (json.has("user_is_member")) {
				userIsMember = json.getBoolean("user_is_member");
			}
			if (json.has("is_disabled")) {
				disabled = json.getBoolean("is_disabled");
			}
			if (json.has("")) {
				flag = json.getBoolean("");
			}
			if (json.has("category")) {
				// category and images are nested JSON objects, each parsed by its own class's
				// constructor.
				category = new Category(json.getJSONObject("category"));
			}
			if (json.has("images")) {
				images = new ImageHolder(json.getJSONObject("images"));
			}
		} catch (JSONException e) {
			Log.d(LOG_TAG, "ERROR parsing Post JSON", e);
		}
	}

	// Getters

	public boolean isThumbUp() {
		boolean result;

		// True only when thumbType is 1, which the JSON path sets for "u".
		if (1 == thumbType) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	public boolean getTacked() {
		return tacked;
	}

	public boolean getUserIsMember() {
		return userIsMember;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public Category getCategory() {
		return category;
	}

	public ImageHolder getImages() {
		return images;
	}

	public String getNotifications() {
		return notifications;
	}

	// Setters

	public void setNotifications(int newValue) {
		// Stores the count as its decimal string, so 5 becomes "5", the same string form read from
		// num_notifications.
		notifications = Integer.valueOf(newValue) + "";
	}

	// Parcelable code

	public Post(Parcel in) {
		boolean[] tempBoolean = new boolean[4];

		// Positions 0 to 3 are flag, disabled, tacked and userIsMember, matching writeToParcel.
		// Changing one side requires the same change on the other.
		in.readBooleanArray(tempBoolean);
		flag = tempBoolean[0];
		disabled = tempBoolean[1];
		tacked = tempBoolean[2];
		userIsMember = tempBoolean[3];
		thumbType = in.readInt();
		id = in.readString();
		text = in.readString();
		notifications = in.readString();
		category = in.readParcelable(Post.class.getClassLoader());
		images = in.readParcelable(Post.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		boolean[] tempBoolean = new boolean[4];

		tempBoolean[0] = flag;
		tempBoolean[1] = disabled;
		tempBoolean[2] = tacked;
		tempBoolean[3] = userIsMember;

		dest.writeBooleanArray(tempBoolean);
		dest.writeInt(thumbType);
		dest.writeString(id);
		dest.writeString(text);
		dest.writeString(notifications);
		dest.writeParcelable(category, 0);
		dest.writeParcelable(images, 0);
	}

}
