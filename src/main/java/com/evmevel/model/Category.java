/*
 * Builds a category from a server JSON object or from a Parcel, and writes it back to a Parcel so
 * it can travel between Android components. The JSON constructor copies the id, name and default
 * flag, then collects the "question" string of each entry in "sample_questions". writeToParcel and
 * the Parcel constructor must keep the same order: id, name, questions as a string array, then the
 * flag as a one-element boolean array.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category model class
 * 
 */
public class Category implements Parcelable {
	
	private String id;
	private String name;
	private List<String> sampleQuestions;
	private boolean isDefault;
	
	public Category(JSONObject json) {
		
		// The reads share one try, so a missing key stops the copy there; for example, without
		// "is_default" the id and name are set, but sampleQuestions is never created and stays
		// null.
		try {
			id = json.getString("id");
			name = json.getString("name");
			isDefault = json.getBoolean("is_default");
			sampleQuestions = new ArrayList<String>();
			if(json.has("sample_questions")) {
				JSONArray array = json.getJSONArray("sample_questions");
				for(int i = 0; i < array.length(); i++) {
					sampleQuestions.add(array.getJSONObject(i).getString("question"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * A category known by id and name only, with no sample questions.
	 */
	public Category(String id, String name) {
		// This constructor leaves sampleQuestions null, and both haveSampleQuestions and
		// writeToParcel accept that.
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		// The stored name may contain the entity "&amp;", which is returned as "&".
		return name.replace("&amp;", "&");
	}

	public List<String> getSampleQuestions() {
		return sampleQuestions;
	}

	/**
	 * Whether any of the categories has a sample question to draw a hint from.
	 */
	public static boolean haveSampleQuestions(List categories) {
		// Each element is cast to Category, so a list holding any other type throws
		// ClassCastException. An empty list returns false.
		for (Object category : categories) {
			List<String> samples = ((Category) category).getSampleQuestions();
			if (samples != null && samples.size() > 0) {
				return true;
			}
		}
		return false;
	}

	public boolean isDefault() {
		return isDefault;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		// A null list is written as an empty array, so the reader gets an empty list rather than
		// null.
		dest.writeStringArray((sampleQuestions == null) ? new String[0] : sampleQuestions.toArray(new String[0]));
		dest.writeBooleanArray(new boolean[] {isDefault});
	}
	
    public Category(final Parcel p) {

		id = p.readString();
		name = p.readString();
		// readStringList adds into an existing list, so one is made first.
		sampleQuestions = new ArrayList<String>();
		p.readStringList(sampleQuestions);
		boolean[] bool = new boolean[1];
		p.readBooleanArray(bool);
		isDefault = bool[0];
    }
    
    public static final Parcelable.Creator CREATOR = new CategoryCreator();
	
}
