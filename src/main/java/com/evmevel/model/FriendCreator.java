/*
 * Rebuilds Friend objects from a Parcel through their Parcel constructor and makes typed arrays of
 * them for Friend.CREATOR.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendCreator implements Parcelable.Creator {

    @Override
    public Friend createFromParcel(final Parcel p) {
        return new Friend(p);
    }

    @Override
    public Friend[] newArray(final int i) {
        return new Friend[i];
    }
}
