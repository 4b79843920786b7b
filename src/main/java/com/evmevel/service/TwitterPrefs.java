/*
 * Stores a linked Twitter access token in a separate SharedPreferences file for each signed-in
 * user, and reports whether one is linked.
 */
package com.evmevel.service;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

import com.evmevel.UserSession;

public class TwitterPrefs {

    public static boolean saveToken(Context context, AccessToken token) {
        SharedPreferences prefs = getAccountPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("is_linked", true);
        edit.putString("tok", token.getToken());
        edit.putString("sec", token.getTokenSecret());
        return edit.commit();
    }

    public static boolean isLinked(Context context) {
        SharedPreferences prefs = getAccountPrefs(context);
        // Linked means the flag and both strings are present; a file missing any of them reads as
        // unlinked.
        return prefs.getBoolean("is_linked", false) &&
                prefs.getString("tok", null) != null &&
                prefs.getString("sec", null) != null;
    }

    public static void clearToken(Context context) {
        SharedPreferences prefs = getAccountPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        // Clears the whole per-user file: the flag and both strings.
        edit.clear();
        edit.commit();
    }

    static SharedPreferences getAccountPrefs(Context context) {
        String accountId = UserSession.getInstance().getUserId();
        // Example: user id 42 gives the file twitter-42. The id is read on each call, so after the
        // user changes a different file is used.
        String bucket = "twitter" + "-" + accountId;
        return context.getSharedPreferences(bucket, Context.MODE_PRIVATE);
    }
}
