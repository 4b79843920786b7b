/*
 * Runs one request against the web service and reports its outcome to the current activity's
 * NetworkResultReceiver as numeric result codes. executeRequest checks connectivity, performs the
 * request, then lets handleResponse inspect the JSON body. A 403 body is mapped to a code by its
 * meta name, embedded commands and alerts are run, and notifications are passed on as raw text.
 * Code 3 follows every connected request; nothing happens when no receiver is registered.
 */
package com.evmevel.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.evmevel.activity.BaseActivity;
import com.evmevel.model.Command;
import com.evmevel.model.Meta;
import com.evmevel.util.CommandRunner;
import com.evmevel.util.JsonHelper;
import com.evmevel.util.JsonUtils;
import com.evmevel.util.NetworkUtils;

import org.apache.http.HttpStatus;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * A REST client for the web service.
 */
public class RestClient extends HttpClientBase {

    /**
     * *******************************************************************************
     * Members
     * *******************************************************************************
     */

    static final String TAG = RestClient.class.getSimpleName();

    /**
     * Set when the offline result has been sent and cleared on the next connected request, so
     * repeated offline calls report once; being static, it is shared by every RestClient.
     */
    protected static boolean requestPending = false;

    /**
     * *******************************************************************************
     * Constructors
     * *******************************************************************************
     */

    public RestClient(String url) {
        super(url);
    }

    /**
     * *******************************************************************************
     * Http request execution
     * *******************************************************************************
     */

    public void execute(RequestMethod method) {
        // Plain requests go through executeRequest with the sign-in flag off.
        executeRequest(method, false);
    }

    public void executeRequest(RequestMethod method, boolean isSignInRequest) {
        // When no receiver is registered, no request is made and nothing is reported.
        NetworkResultReceiver receiver = BaseActivity.getResultReceiver();

        if (receiver != null) {
            Context context = receiver.getContext();

            com.github.bellatix.support.http.c h = new com.github.bellatix.support.http.c();

            /**
             * Report a missing network only once until it is available again.
             */
            if (!NetworkUtils.isConnected(context)) {
                if (!requestPending) {
                    requestPending = true;
                    // Code 0 with no data tells the listener the network is unavailable.
                    receiver.send(0, null);
                }
            } else {
                requestPending = false;
                // handleResponse reads the inherited response and responseCode fields, so it must
                // run after the request has been performed.
                performRequest(createRequest(method, context, h), isSignInRequest, context);
                handleResponse(context, receiver);
                // Sent after any codes from handleResponse, so the listener sees the specific
                // results first and code 3 last.
                receiver.send(3, null);
            }
        }
    }

    /**
     * A null response, or a body that JsonHelper does not turn into an object, skips every step
     * and sends nothing.
     */
    protected void handleResponse(Context context, ResultReceiver receiver) {
        if (response != null) {
            JSONObject jsonObject = JsonHelper.parseObject(response);
            if (jsonObject != null) {
                // Each 403 sends its Meta under "meta" with a code picked by name: "user_disabled"
                // sends 1, "invalid_email" sends 403, "oauth_exception" sends 7, any other name
                // sends 5.
                if (HttpStatus.SC_FORBIDDEN == responseCode) {
                    Meta meta = JsonUtils.parseMeta(jsonObject);
                    if ("user_disabled".equals(meta.getName())) {
                        Bundle data = new Bundle();
                        data.putParcelable("meta", meta);
                        receiver.send(1, data);
                    } else if ("invalid_email".equals(meta.getName())) {
                        Bundle data = new Bundle();
                        data.putParcelable("meta", meta);
                        receiver.send(HttpStatus.SC_FORBIDDEN, data);
                    } else if ("oauth_exception".equals(meta.getName())) {
                        Bundle data = new Bundle();
                        data.putParcelable("meta", meta);
                        receiver.send(7, data);
                    } else {
                        Bundle data = new Bundle();
                        data.putParcelable("meta", meta);
                        receiver.send(5, data);
                    }
                }

                // The 403 branch does not return, so commands, alerts and notifications in the
                // same body are still handled; commands run before alerts.
                if (jsonObject.has("commands")) {
                    Command[] commands = JsonUtils.parseCommands(jsonObject, context);
                    if (commands != null && commands.length > 0) {
                        CommandRunner.run(commands);
                    }
                }

                if (jsonObject.has("alerts")) {
                    Command[] commands = JsonUtils.parseAlerts(jsonObject);
                    if (commands != null && commands.length > 0) {
                        CommandRunner.run(commands);
                    }
                }

                // The whole raw response string is sent under "ntfctns" with code 6, so the
                // listener must parse it again.
                if (jsonObject.has("notifications")) {
                    Bundle data = new Bundle();
                    data.putString("ntfctns", response);
                    receiver.send(6, data);
                }
            }
        }
    }

    /**
     * *******************************************************************************
     * Request params data
     * *******************************************************************************
     */

    /**
     * A NameValuePair for form and query string encoding.
     */
    public static class EncodedNameValuePair extends BasicNameValuePair implements Parcelable {

        /**
         * Reads the flag array, then the name, then the value, the same order writeToParcel uses.
         */
        public static final Parcelable.Creator<EncodedNameValuePair> CREATOR
                = new Parcelable.Creator<EncodedNameValuePair>() {
            public EncodedNameValuePair createFromParcel(Parcel in) {
                // The length of one must match the single-flag array that writeToParcel writes.
                boolean[] bArr = new boolean[1];
                in.readBooleanArray(bArr);

                // Assign booleans
                boolean encoded = bArr[0];

                String name = in.readString();
                String value = in.readString();
                return new EncodedNameValuePair(name, value, encoded);
            }

            public EncodedNameValuePair[] newArray(int size) {
                return new EncodedNameValuePair[size];
            }
        };

        public boolean encoded;

        public EncodedNameValuePair(String name, String value, boolean encoded) {
            super(name, value);
            this.encoded = encoded;
        }

        @Override
        public void writeToParcel(android.os.Parcel parcel, int i) {
            parcel.writeBooleanArray(new boolean[]{encoded});
            parcel.writeString(getName());
            parcel.writeString(getValue());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
