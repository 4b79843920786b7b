/*
 * Starts a named background thread that follows or unfollows APP_SCREEN_NAME for the given access
 * token. It uses the Twitter configuration TwitterAuth builds, and the caller gets no result back.
 */
package com.evmevel.service;

import android.util.Log;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * Follows or unfollows the app's own Twitter account from the signed-in Twitter account, in the
 * background.
 */
public class TwitterFollowManager {

    static final String APP_SCREEN_NAME = "evmevel";
    private static final String TAG = TwitterFollowManager.class.getSimpleName();

    public static void setFollowing(final AccessToken token, final boolean follow) {
        // A null token means no Twitter account is signed in, so nothing is started and nothing
        // happens.
        if (token == null) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                Twitter twitter = new TwitterFactory(TwitterAuth.buildConfiguration()).getInstance(token);
                try {
                    if (follow) {
                        twitter.createFriendship(APP_SCREEN_NAME);
                    } else {
                        twitter.destroyFriendship(APP_SCREEN_NAME);
                    }
                } catch (TwitterException e) {
                    // A failure is only logged, so the caller never learns that the change did not
                    // take.
                    Log.e(TAG, "ERROR changing the follow of " + APP_SCREEN_NAME, e);
                }
            }
        }, "TwitterFollow").start();
    }
}
