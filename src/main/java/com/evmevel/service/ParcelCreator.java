package com.evmevel.service;

import android.os.Parcel;
import android.os.Parcelable;

/** RequestParam.CREATOR: reads the encoded flag, the name and the value, as writeToParcel writes them. */
final class ParcelCreator implements Parcelable.Creator {
    @Override
    public RequestParam createFromParcel(Parcel in) {
        boolean[] bools = new boolean[1];
        in.readBooleanArray(bools);
        String name = in.readString();
        String value = in.readString();
        return new RequestParam(name, value, bools[0]);
    }

    @Override
    public RequestParam[] newArray(int size) {
        return new RequestParam[size];
    }
}
