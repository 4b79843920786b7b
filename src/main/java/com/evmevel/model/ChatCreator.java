/*
 * Connects the Parcelable system to Chat: createFromParcel delegates to the Chat Parcel
 * constructor, and newArray delegates to a typed Chat array.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

class ChatCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public Chat fromParcel(Parcel source) {
		return new Chat(source);
	}

	public Chat[] createArray(int size) {
		return new Chat[size];
	}

}
