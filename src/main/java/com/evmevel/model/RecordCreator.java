/*
 * Rebuilds ApiMeta objects from a Parcel through their Parcel constructor and makes typed arrays
 * of them for unparcelling.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RecordCreator implements Parcelable.Creator {

    @Override
    public ApiMeta createFromParcel(final Parcel p) {
        return new ApiMeta(p);
    }

    @Override
    public ApiMeta[] newArray(final int i) {
        return new ApiMeta[i];
    }
}
