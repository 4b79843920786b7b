/*
 * Parcelable creator that rebuilds a ServiceResult through its Parcel constructor and sizes arrays
 * for it.
 */
package com.evmevel.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceResultCreator implements Parcelable.Creator {
    @Override
    public ServiceResult createFromParcel(Parcel in) {
        return new ServiceResult(in);
    }

    @Override
    public ServiceResult[] newArray(int size) {
        return new ServiceResult[size];
    }
}
