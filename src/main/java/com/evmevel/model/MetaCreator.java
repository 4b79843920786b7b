/*
 * Lets the Parcelable system rebuild Meta objects: createFromParcel calls the Meta Parcel
 * constructor, and newArray returns a typed Meta array.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

class MetaCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public Meta fromParcel(Parcel source) {
		return new Meta(source);
	}

	public Meta[] createArray(int size) {
		return new Meta[size];
	}

}
