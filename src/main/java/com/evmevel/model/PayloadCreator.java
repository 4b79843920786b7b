/*
 * Rebuilds Question objects from a Parcel through their Parcel constructor and makes typed arrays
 * of them for unparcelling.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PayloadCreator implements Parcelable.Creator {

    @Override
    public Question createFromParcel(final Parcel p) {
        return new Question(p);
    }

    @Override
    public Question[] newArray(final int i) {
        return new Question[i];
    }
}
