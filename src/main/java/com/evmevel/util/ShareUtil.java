package com.evmevel.util;

import android.app.Activity;

import com.evmevel.activity.ActivityLauncher;

/**
 * Shares a post. A post is a question on the web API, so it goes through the question share
 * screen, to the user's Facebook friends who use the app.
 */
public class ShareUtil {

    public static void sharePost(Activity activity, String postId) {
        ActivityLauncher.shareViaFacebook(activity, postId);
    }
}
