/*
 * A name/value pair that also records whether its value should be URL-encoded, and that can be
 * written to a Parcel.
 */
package com.evmevel.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.http.message.BasicNameValuePair;

public class RequestParam extends BasicNameValuePair implements Parcelable {

    public boolean encoded;

    public static final Parcelable.Creator CREATOR = new ParcelCreator();

    public RequestParam(String key, String value, boolean encode) {
        super(key, value);
        encoded = encode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the flag as a one-element boolean array, then the name, then the value; a reader
        // must take them in that order.
        boolean[] bools = new boolean[1];
        bools[0] = encoded;
        dest.writeBooleanArray(bools);
        dest.writeString(getName());
        dest.writeString(getValue());
    }

}
