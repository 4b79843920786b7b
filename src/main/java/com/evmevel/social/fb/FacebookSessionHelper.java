package com.evmevel.social.fb;

import android.content.Context;

import com.facebook.Session;

/**
 * Makes the Facebook session of an earlier sign-in the active one.
 */
public class FacebookSessionHelper {

    public static void loadSession(Context context) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(context));
        }
    }
}
