/*
 * Lets the Parcelable system rebuild Post objects: createFromParcel calls the Post Parcel
 * constructor, and newArray makes a Post array.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

class PostCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public Post fromParcel(Parcel source) {
		return new Post(source);
	}

	public Post[] createArray(int size) {
		return new Post[size];
	}

}
