/*
 * Rebuilds an HttpMethod from a parcel as HttpMethod.values()[int], so reordering the enum
 * constants changes what a stored index means.
 */
package com.evmevel.service;

import android.os.Parcel;
import android.os.Parcelable;

final class HttpMethodCreator implements Parcelable.Creator {
    @Override
    public HttpMethod createFromParcel(Parcel in) {
        int methodIndex = in.readInt();
        return HttpMethod.values()[methodIndex];
    }

    @Override
    public HttpMethod[] newArray(int size) {
        return new HttpMethod[size];
    }
}
