package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Referenced as User.CREATOR and rebuilds users through the Parcel constructor.
 */
final class UserCreator implements Parcelable.Creator {

    @Override
    public User createFromParcel(final Parcel p) {
        return new User(p);
    }

    @Override
    public User[] newArray(final int i) {
        return new User[i];
    }
}
