package com.evmevel.service.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmevel.service.RequestParam;

/**
 * A request parameter handed to OARestService in an Intent: RequestParam under the name the widget
 * uses, with the same parcel format.
 */
public class ParcelableNameValuePair extends RequestParam {

    public static final Parcelable.Creator<ParcelableNameValuePair> CREATOR = new Parcelable.Creator<ParcelableNameValuePair>() {
        public ParcelableNameValuePair createFromParcel(Parcel in) {
            boolean[] encoded = new boolean[1];
            in.readBooleanArray(encoded);
            String name = in.readString();
            String value = in.readString();
            return new ParcelableNameValuePair(name, value, encoded[0]);
        }

        public ParcelableNameValuePair[] newArray(int size) {
            return new ParcelableNameValuePair[size];
        }
    };

    public ParcelableNameValuePair(String name, String value, boolean encoded) {
        super(name, value, encoded);
    }
}
