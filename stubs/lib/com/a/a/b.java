/*
 * Stand-in for the old Facebook SDK's session store under its obfuscated name, which no registry
 * serves: it keeps a client's access token in the app's preferences.
 */
package com.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class b {

    private static final String PREFS = "facebook-session";

    private b() {
    }

    /** Saves the client's token. */
    public static boolean a(h facebook, Context context) {
        return prefs(context).edit().putString("access_token", facebook.getAccessToken()).commit();
    }

    /** Gives the client the saved token; true when it then holds a valid session. */
    public static boolean b(h facebook, Context context) {
        facebook.setAccessToken(prefs(context).getString("access_token", null));
        return facebook.isSessionValid();
    }

    /** True when a session is saved, i.e. Facebook is linked on this device. */
    public static boolean a(Context context) {
        return prefs(context).getString("access_token", null) != null;
    }

    public static void c(Context context) {
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
