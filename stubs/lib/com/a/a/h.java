/*
 * Stand-in for the old Facebook SDK's client under its obfuscated name, which no registry serves.
 * Signing in is not rebuilt: authorize signs in this device's stand-in Facebook account at once
 * (the token com.facebook.Session gives it) and tells the listener on the main thread.
 */
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.Session;

public class h {

    private final String appId;
    private String accessToken;

    public h(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public void authorize(Activity activity, String[] permissions, final f listener) {
        accessToken = Session.accountToken(activity);
        final Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(values);
            }
        });
    }

    /** The result of Facebook's login screen; none is shown here, so none is awaited. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    public void logout(Context context) {
        accessToken = null;
    }
}
