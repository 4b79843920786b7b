package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmevel.model.base.BaseNamedObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named object, so that the region list screen can list it; it keeps its own fields.
 */
public class Region extends BaseNamedObject implements Parcelable {

    private String abbr;
    private String id;
    private String name;

    /**
     * Fields stay null when the object is null or has no "name" key. A JSONException is logged and
     * leaves the remaining fields unset.
     */
    public Region(JSONObject jsonObject) {
        try {

            if (jsonObject != null && jsonObject.has("name")) {
                // The field named id holds the JSON "abbr" value and abbr holds "id". The getters
                // read the opposite fields, so getAbbr returns "abbr" and getId returns "id".
                id = jsonObject.getString("abbr");
                abbr = jsonObject.getString("id");
                name = jsonObject.getString("name");

                // Only this one entity is decoded: "A &amp; B" becomes "A & B".
                if (name.contains("&amp;")) {
                    name = name.replace("&amp;", "&");
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Reads in the same order as writeToParcel writes.
     */
    public Region(Parcel p) {
        abbr = p.readString();
        id = p.readString();
        name = p.readString();
    }

    public static final Parcelable.Creator CREATOR = new RegionCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(abbr);
        out.writeString(id);
        out.writeString(name);
    }

    /**
     * @return the abbreviation
     */
    public String getAbbr() {
        return id;
    }

    /**
     * @return the id
     */
    public String getId() {
        return abbr;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

}
