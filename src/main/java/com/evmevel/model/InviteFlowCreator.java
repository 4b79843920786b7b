/*
 * Lets the Parcelable system rebuild InviteFlow objects: createFromParcel calls the InviteFlow
 * Parcel constructor, and newArray returns an InviteFlow array of the given size.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

class InviteFlowCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public InviteFlow fromParcel(Parcel source) {
		return new InviteFlow(source);
	}

	public InviteFlow[] createArray(int size) {
		return new InviteFlow[size];
	}

}
