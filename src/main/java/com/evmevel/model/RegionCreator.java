/*
 * Rebuilds Region objects from a Parcel through their Parcel constructor and makes typed arrays of
 * them for unparcelling.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RegionCreator implements Parcelable.Creator {

    @Override
    public Region createFromParcel(final Parcel p) {
        return new Region(p);
    }

    @Override
    public Region[] newArray(final int i) {
        return new Region[i];
    }
}
