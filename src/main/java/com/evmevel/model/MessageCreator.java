/*
 * Lets the Parcelable system rebuild Message objects: createFromParcel calls the Message Parcel
 * constructor, and newArray makes a Message array of the given size.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

class MessageCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public Message fromParcel(Parcel source) {
		return new Message(source);
	}

	public Message[] createArray(int size) {
		return new Message[size];
	}

}
