/*
 * Carries one server reply's HTTP status, subcode, message and body, and can be passed between
 * Android components as a Parcelable through CREATOR. isSuccess is true only when the status is
 * exactly 200.
 */
package com.evmevel.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.http.HttpStatus;

public class ServiceResult implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ServiceResultCreator();

    private int status;
    private int subcode;
    private String message;
    private String body;

    public ServiceResult() {
        // -1 means no reply was recorded, so isSuccess stays false until setStatus runs.
        status = -1;
    }

    public ServiceResult(ApiRequest request) {
        this.status = request.getStatusCode2();
    }

    public ServiceResult(Parcel in) {
        status = in.readInt();
        // Fields are read in the same order writeToParcel writes them. Changing either side alone
        // shifts every later field.
        subcode = in.readInt();
        message = in.readString();
        body = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(status);
        out.writeInt(subcode);
        out.writeString(message);
        out.writeString(body);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        return HttpStatus.SC_OK == this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubcode(int subcode) {
        this.subcode = subcode;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void applyResponse(ApiRequest input) {
        this.setStatus(input.getStatusCode2());
        // The body takes the reason phrase, not the response body.
        this.setBody(input.getReasonPhrase2());
    }
    
}
