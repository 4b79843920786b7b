/*
 * Base for parcelable models carrying a string id; subclasses reach the Parcel constructor and
 * writeToParcel through super, so the id is the first value in the parcel.
 */
package com.evmevel.model.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An object parcelable.
 */
public abstract class BaseObject implements Parcelable {

    private String id;

    public BaseObject() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BaseObject(Parcel in) {
        id = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
