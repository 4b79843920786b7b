/*
 * An HTTP verb that can travel in a Parcel as its ordinal.
 */
package com.evmevel.service;

import android.os.Parcel;
import android.os.Parcelable;

public enum HttpMethod implements Parcelable {
    GET, POST;

    public static final Parcelable.Creator CREATOR = new HttpMethodCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering GET and POST changes the int written.
        dest.writeInt(ordinal());
    }
}
