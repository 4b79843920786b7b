/*
 * Rebuilds Comment objects from a Parcel through Comment's Parcel constructor, and sizes typed
 * Comment arrays for the platform.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AnswerCreator implements Parcelable.Creator<Comment> {
    @Override
    public Comment createFromParcel(Parcel p) {
        return new Comment(p);
    }

    @Override
    public Comment[] newArray(int size) {
        return new Comment[size];
    }
}
