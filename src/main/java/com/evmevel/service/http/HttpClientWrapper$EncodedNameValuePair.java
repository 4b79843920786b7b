/*
 * Pairs a name and value with an encoded flag and flattens all three into an Android Parcel so the
 * pair can travel inside a Bundle. writeToParcel writes the flag, then the name, then the value,
 * and CREATOR.createFromParcel must read them back in that same order before rebuilding the pair
 * through the three-argument constructor.
 */
package com.evmevel.service.http;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.http.message.BasicNameValuePair;

/**
 * EncodedNameValuePair :
 * Name/value pair that also records whether its value is encoded,
 * parcelable so it can be passed inside a Bundle.
 */
public class HttpClientWrapper$EncodedNameValuePair extends BasicNameValuePair implements Parcelable {

    /**
     * Starts false, but the only constructor shown overwrites it with its argument.
     */
    public boolean encoded = false; //default

    public HttpClientWrapper$EncodedNameValuePair(String name, String value, boolean encoded) {
        super(name, value);
        this.encoded = encoded;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a one-element boolean array, so the reader must supply an array
        // of exactly that length.
        dest.writeBooleanArray(new boolean[]{this.encoded});
        dest.writeString(this.getName());
        dest.writeString(this.getValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HttpClientWrapper$EncodedNameValuePair> CREATOR
            = new Creator<HttpClientWrapper$EncodedNameValuePair>() {
        @Override
        public HttpClientWrapper$EncodedNameValuePair createFromParcel(Parcel in) {
            // Length 1 matches the array written in writeToParcel, and readBooleanArray fills it
            // in place.
            boolean[] encoded = new boolean[1];
            in.readBooleanArray(encoded);
            // Name is read before value, the order they were written, so swapping these two reads
            // would swap the fields.
            final String name = in.readString();
            final String value = in.readString();
            return new HttpClientWrapper$EncodedNameValuePair(name, value, encoded[0]);
        }

        @Override
        public HttpClientWrapper$EncodedNameValuePair[] newArray(int size) {
            return new HttpClientWrapper$EncodedNameValuePair[size];
        }
    };
}
