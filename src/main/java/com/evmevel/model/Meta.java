/*
 * Plain parcelable holder for an int type and three strings (name, label, tag). It is filled
 * through setters and parcelled as the int followed by the three strings. type has a setter but no
 * getter.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Meta implements Parcelable {

	public static final Parcelable.Creator<Meta> CREATOR = new MetaCreator();

	private int type;
	private String name;
	private String label;
	private String tag;

	/**
	 * Reads in exactly the order writeToParcel writes: type, name, label, tag.
	 */
	public Meta(Parcel in) {
		type = in.readInt();
		name = in.readString();
		label = in.readString();
		tag = in.readString();
	}

	public Meta() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(name);
		dest.writeString(label);
		dest.writeString(tag);
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
