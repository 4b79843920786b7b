/*
 * Models a question with an active flag, text, an image hint and a category, built from JSON or
 * restored from a Parcel. The flag's JSON key is activate, and category is parsed from a nested
 * object. The parcel layout is a one-element boolean array, then question, image hint and the
 * category parcelable, read back in that order.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class InitialQuestion implements Parcelable {

	private static final String LOG_TAG = InitialQuestion.class.getSimpleName();

	// Parcelable

	public static final Parcelable.Creator<InitialQuestion> CREATOR = new InitialQuestionCreator();

	// Vars

	private boolean active;
	private String question;
	private String imageHint;
	private Category category;

	// Constructor

	public InitialQuestion() {

	}

	/**
	 * json must not be null, since has is called on it without a check. A JSONException stops
	 * parsing at the failing key, so later fields such as image_hint stay null.
	 */
	public InitialQuestion(JSONObject json) {
		try {
			if (json.has("activate")) {
				active = json.getBoolean("activate");
			}
			if (json.has("question")) {
				question = json.getString("question");
			}
			if (json.has("category")) {
				category = new Category(json.getJSONObject("category"));
			}
			if (json.has("image_hint")) {
				imageHint = json.getString("image_hint");
			}
		} catch (JSONException e) {
			Log.e(LOG_TAG, "error parsing intiial question object", e);
		}
	}

	// Getters

	public boolean getActive() {
		return active;
	}

	public String getQuestion() {
		return question;
	}

	public String getImageHint() {
		return imageHint;
	}

	public Category getCategory() {
		return category;
	}

	// Parcelable code

	public InitialQuestion(Parcel in) {
		// Length one matches the single flag written by writeToParcel, and readBooleanArray
		// expects the same length that was written.
		boolean[] tempBoolean = new boolean[1];

		in.readBooleanArray(tempBoolean);
		active = tempBoolean[0];
		question = in.readString();
		imageHint = in.readString();
		// Uses this class's loader to find the Category creator. A null category is written as
		// null and reads back as null.
		category = in.readParcelable(InitialQuestion.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		boolean[] tempBoolean = new boolean[1];

		tempBoolean[0] = active;

		dest.writeBooleanArray(tempBoolean);
		dest.writeString(question);
		dest.writeString(imageHint);
		dest.writeParcelable(category, 0);
	}

}
