/*
 * Lets the Parcelable system rebuild InitialQuestion objects: createFromParcel calls the
 * InitialQuestion Parcel constructor, and newArray makes a typed array of the given size.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

class InitialQuestionCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public InitialQuestion fromParcel(Parcel source) {
		return new InitialQuestion(source);
	}

	public InitialQuestion[] createArray(int size) {
		return new InitialQuestion[size];
	}

}
