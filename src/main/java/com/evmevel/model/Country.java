/*
 * Extends a named base object with an ISO string, read from the JSON key iso or from a Parcel.
 * Base fields are parsed or unparcelled first through super, then iso. The parcel layout is
 * therefore the base layout followed by one string.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.evmevel.model.base.BaseNamedObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Country extends BaseNamedObject implements Parcelable {

	static final String LOG_TAG = Country.class.getSimpleName();

	// Parcelable
	public static final Parcelable.Creator<Country> CREATOR = new CountryCreator();

	// Vars

	private String iso;

	// Constructor

	public Country(JSONObject json) {
		super(json);

		if (null != json) {
			try {
				if (json.has("iso")) {
					iso = json.getString("iso");
				}
			} catch (JSONException e) {
				Log.w(LOG_TAG, "ERROR parsing Country", e);
			}
		}
	}

	// Getters

	public String getIso() {
		return iso;
	}

	// Parcelable code

	public Country(Parcel in) {
		// Must come first: writeToParcel writes the base fields before iso, and reads must follow
		// that order.
		super(in);

		iso = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(iso);
	}
}
