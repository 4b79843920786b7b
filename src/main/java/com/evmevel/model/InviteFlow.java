/*
 * Holds three booleans for an invite flow (active, select defaults, select all options), parsed
 * from JSON or parcelled as one three-element boolean array. Only active and selectAllOptions have
 * getters.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFlow implements Parcelable {

	private static final String LOG_TAG = InviteFlow.class.getSimpleName();

	// Parcelable

	public static final Parcelable.Creator<InviteFlow> CREATOR = new InviteFlowCreator();

	// Vars

	private boolean active;
	private boolean selectDefaults;
	private boolean selectAllOptions;

	// Constructor

	public InviteFlow() {

	}

	/**
	 * json must not be null. An absent key leaves its flag false. A value getBoolean cannot read
	 * throws JSONException, which ends parsing and leaves the later flags false. Example:
	 * {"activate":true,"select_defaults":"x"} gives active true and the other two false.
	 */
	public InviteFlow(JSONObject json) {
		try {
			if (json.has("activate")) {
				active = json.getBoolean("activate");
			}
			if (json.has("select_defaults")) {
				selectDefaults = json.getBoolean("select_defaults");
			}
			if (json.has("select_all_options")) {
				selectAllOptions = json.getBoolean("select_all_options");
			}
		} catch (JSONException e) {
			Log.e(LOG_TAG, "error parsing invite flow model object", e);
		}
	}

	// Getters

	public boolean getActive() {
		return active;
	}

	public boolean getSelectAllOptions() {
		return selectAllOptions;
	}

	// Parcelable code

	public InviteFlow(Parcel in) {
		// Indexes 0, 1 and 2 map to active, selectDefaults and selectAllOptions, the same
		// positions that writeToParcel fills.
		boolean[] tempBoolean = new boolean[3];

		in.readBooleanArray(tempBoolean);
		active = tempBoolean[0];
		selectDefaults = tempBoolean[1];
		selectAllOptions = tempBoolean[2];
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		boolean[] tempBoolean = new boolean[3];

		tempBoolean[0] = active;
		tempBoolean[1] = selectDefaults;
		tempBoolean[2] = selectAllOptions;

		dest.writeBooleanArray(tempBoolean);
	}

}
