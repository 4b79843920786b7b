/*
 * Rebuilds QuestionDetail objects from a Parcel through their Parcel constructor and makes typed
 * arrays of them for unparcelling.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator {

    @Override
    public QuestionDetail createFromParcel(final Parcel p) {
        return new QuestionDetail(p);
    }

    @Override
    public QuestionDetail[] newArray(final int size) {
        return new QuestionDetail[size];
    }
}
