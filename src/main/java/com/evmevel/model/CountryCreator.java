/*
 * Lets the Parcelable system rebuild Country objects: createFromParcel calls the Country Parcel
 * constructor, and newArray makes a Country array of the given size.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

class CountryCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public Country fromParcel(Parcel source) {
		return new Country(source);
	}

	public Country[] createArray(int size) {
		return new Country[size];
	}

}
