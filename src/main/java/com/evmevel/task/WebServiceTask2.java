/*
 * Signs in through /users/loginfacebook with the active Facebook session's token and this device's
 * ANDROID_ID; signIn then stores the returned user as the session.
 */
package com.evmevel.task;

import android.content.Context;
import android.provider.Settings;

import com.facebook.Session;
import com.evmevel.service.RequestMethod;

/**
 * Signs in (or up) with the open Facebook session; the result is a WebServiceResponseUser.
 */
public class WebServiceTask2 extends WebServiceTask<String, Object> {

    private final Context context;

    public WebServiceTask2(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(String... params) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // true sends the call without the session's token; a null username leaves the stored one
        // unchanged. An active Facebook session must exist before execute.
        return signIn(context, call(RequestMethod.POST, true, "/users/loginfacebook",
                "fb_access_token", Session.getActiveSession().getAccessToken(), "device_id", deviceId), null);
    }
}
