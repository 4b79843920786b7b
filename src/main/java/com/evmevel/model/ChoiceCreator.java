/*
 * Rebuilds Choice objects from a Parcel through their Parcel constructor and makes typed arrays of
 * them for Choice.CREATOR.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ChoiceCreator implements Parcelable.Creator {

    @Override
    public Choice createFromParcel(final Parcel p) {
        return new Choice(p);
    }

    @Override
    public Choice[] newArray(final int i) {
        return new Choice[i];
    }
}
