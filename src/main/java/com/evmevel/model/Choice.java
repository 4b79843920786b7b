/*
 * Holds one answer option: its label, numeric value and vote count, read from server JSON or from
 * a Parcel. The Parcel order is value, vote count, then label, and the constructor and
 * writeToParcel must keep it. incrementVotes changes only the local count.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Choice model class.
 * 
 */
public class Choice implements Parcelable {
	
	private String label;
	private int value;
	private int numVotes;
	
	public Choice(JSONObject json) {
		
		// A missing key ends parsing there; for example, without "num_votes" the label and value
		// are set and numVotes stays 0.
		try {
			
			label = json.getString("label");
			value = json.getInt("value");
			numVotes = json.getInt("num_votes");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

    public Choice(final Parcel p) {

		value = p.readInt();
		numVotes = p.readInt();
		label = p.readString();

    }
    
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(value);
		dest.writeInt(numVotes);
		dest.writeString(label);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public int getValue() {
		return value;
	}
	
	public int getNumVotes() {
		return numVotes;
	}

	public void incrementVotes() {
		numVotes++;
	}
	
	public static final Parcelable.Creator CREATOR = new ChoiceCreator();

}
