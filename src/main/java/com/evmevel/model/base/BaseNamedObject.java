/*
 * Adds a name to BaseObject's id and builds the object from either a Parcel or a JSONObject. On
 * both the Parcel path and the write path, the superclass handles the id first and then the name
 * is handled, so the two sides keep the same order.
 */
package com.evmevel.model.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named object parcelable.
 */
public abstract class BaseNamedObject extends BaseObject implements Parcelable {

    static final String TAG = BaseNamedObject.class.getSimpleName();

    private String name;

    public BaseNamedObject() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BaseNamedObject(Parcel in) {
        super(in);
        name = in.readString();
    }

    /**
     * parseId runs before parseName; a JSONException from either stops parsing and is only logged,
     * leaving the object partly filled rather than failing its construction.
     */
    public BaseNamedObject(JSONObject jsonObject) {
        try {
            parseId(jsonObject);
            parseName(jsonObject);
        } catch (JSONException e) {
            Log.w(TAG, "ERROR parsing Named Object", e);
        }
    }

    /**
     * A missing "name" key leaves the name unchanged. Only "&amp;" is decoded; other entities stay
     * as received.
     */
    protected void parseName(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("name")) {
            setName(jsonObject.getString("name"));

            // Unescape HTML-encoded ampersands in the name.
            if (getName().contains("&amp;")) {
                setName(getName().replace("&amp;", "&"));
            }
        }
    }

    /**
     * A missing "id" key leaves the id unchanged.
     */
    protected void parseId(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id")) {
            setId(jsonObject.getString("id"));
        }
    }

    /**
     * super runs first so the id precedes the name, as the Parcel constructor expects.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }
}
