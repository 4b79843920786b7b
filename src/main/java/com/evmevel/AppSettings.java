package com.evmevel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The choices kept on this device only, in the "app-settings" preferences file: whether photos
 * are saved to the library and whether a post is shared to Twitter or Facebook.
 */
public class AppSettings {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app-settings", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean isSavePhotosToLibrary(Context context) {
        return getPreferences(context).getBoolean("save_photos", false);
    }

    public static void setSavePhotosToLibrary(Context context, boolean enabled) {
        put(context, "save_photos", enabled);
    }

    public static boolean isTwitterShareEnabled(Context context) {
        return getPreferences(context).getBoolean("share_twitter", false);
    }

    public static void setTwitterShareEnabled(Context context, boolean enabled) {
        put(context, "share_twitter", enabled);
    }

    public static boolean isFacebookShareEnabled(Context context) {
        return getPreferences(context).getBoolean("share_facebook", false);
    }

    public static void setFacebookShareEnabled(Context context, boolean enabled) {
        put(context, "share_facebook", enabled);
    }
}
