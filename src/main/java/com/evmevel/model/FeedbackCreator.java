/*
 * Rebuilds Country objects from a Parcel through Country's Parcel constructor, and sizes typed
 * Country arrays for the platform.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedbackCreator implements Parcelable.Creator<Country> {
    @Override
    public Country createFromParcel(Parcel p) {
        return new Country(p);
    }

    @Override
    public Country[] newArray(int size) {
        return new Country[size];
    }
}
