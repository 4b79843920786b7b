package com.evmevel.service;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

/**
 * The Twitter account signed in on this device through xAuth: its access token, kept for the
 * Twitter calls of the newer screens (sign-in, finding friends, following). TwitterPrefs keeps
 * instead whether an app user shares to Twitter.
 */
public class TwitterAccount {

    public static void saveAccessToken(Context context, AccessToken token) {
        prefs(context).edit().putString("tok", token.getToken()).putString("sec", token.getTokenSecret())
                .putLong("uid", token.getUserId()).putString("scrn", token.getScreenName()).commit();
    }

    /** Null when no Twitter account is signed in. */
    public static AccessToken getAccessToken(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString("tok", null) == null) {
            return null;
        }
        return token(prefs.getString("tok", null), prefs.getString("sec", null), prefs.getLong("uid", -1),
                prefs.getString("scrn", null));
    }

    /** An access token that knows its account's screen name. */
    static AccessToken token(String token, String secret, long userId, final String screenName) {
        return new AccessToken(token, secret, userId) {
            @Override
            public String getScreenName() {
                return screenName;
            }
        };
    }

    public static boolean isLoggedIn(Context context) {
        return getAccessToken(context) != null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("twitter-account", Context.MODE_PRIVATE);
    }
}
