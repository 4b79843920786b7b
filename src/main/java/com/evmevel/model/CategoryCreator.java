/*
 * Rebuilds Category objects from a Parcel through their Parcel constructor and makes typed arrays
 * of them for Category.CREATOR.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryCreator implements Parcelable.Creator {

    @Override
    public Category createFromParcel(final Parcel p) {
        return new Category(p);
    }

    @Override
    public Category[] newArray(final int i) {
        return new Category[i];
    }
}
