/*
 * Holds whether ads are active, read from JSON, and carries that flag plus a FlagScope list
 * through a Parcel after the base class's own fields.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.evmevel.model.base.BaseNamedObject;
import com.evmevel.util.FlagScope;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdSettings extends BaseNamedObject implements Parcelable{
    static final String TAG2 = AdSettings.class.getSimpleName();

    private boolean active;

    private List<FlagScope> scopes;

    public AdSettings(JSONObject jsonObj){
        super(jsonObj);

        if(jsonObj != null){
            try {
                // A missing "active" key gives true, but a null JSON object leaves it false.
                active = jsonObj.optBoolean("active", true);
            } catch (Exception e) {
                Log.w(TAG2, "ERROR parsing Ad Settings", e);
            }
        }
    }

    public AdSettings(Parcel source) {
        super(source);

        // Reads must follow writeToParcel's order: base fields, a one-element boolean array, then
        // the scope list.
        boolean[] bFlags = new boolean[1];
        source.readBooleanArray(bFlags);

        active = bFlags[0];

        scopes = new ArrayList<FlagScope>();
        source.readList(scopes, AdSettings.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeBooleanArray(new boolean[]{ active });

        dest.writeList(scopes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdSettings> CREATOR = new Creator<AdSettings>() {
        @Override
        public AdSettings createFromParcel(Parcel source) {
            return new AdSettings(source);
        }

        @Override
        public AdSettings[] newArray(int size) {
            return new AdSettings[size];
        }
    };

    public boolean isActive(){
        return active;
    }
}
