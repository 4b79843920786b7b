package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The "meta" block of a layer-A response: error code, message, type and the user it concerns. */
public class ApiMeta implements Parcelable {

    public static final Parcelable.Creator CREATOR = new RecordCreator();

    private int code;
    private String message;
    private String type;
    private String userId;

    public ApiMeta() {
    }

    public ApiMeta(Parcel in) {
        code = in.readInt();
        message = in.readString();
        type = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(type);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getErrorType() {
        return type;
    }

    /** The user the meta concerns (its user_id), shown on the disabled-user page. */
    public String getUsername() {
        return userId;
    }
}
