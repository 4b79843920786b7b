package com.evmevel.service;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

/**
 * The access token of the Twitter account signed in through xAuth, as TwitterPrefs keeps it for the
 * user signed in, for the Twitter calls of the newer screens (sign-in, finding friends, following).
 */
public class TwitterAccount {

    /** Null when no Twitter account is signed in; its Twitter id comes from the token. */
    public static AccessToken getAccessToken(Context context) {
        if (!TwitterPrefs.isLinked(context)) {
            return null;
        }
        SharedPreferences prefs = TwitterPrefs.getAccountPrefs(context);
        return new AccessToken(prefs.getString("tok", null), prefs.getString("sec", null));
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
}
