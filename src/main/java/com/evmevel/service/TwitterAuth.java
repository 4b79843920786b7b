/*
 * Exchanges a Twitter request token for an access token, then hands the result to
 * FacebookLoginTask, tagged twitter, for sign-in or signup. The twitter4j client comes from
 * buildConfiguration, which points every REST and OAuth address at ServerConfig. A failed exchange
 * is logged and returns null without starting the task.
 */
package com.evmevel.service;

import android.util.Log;

import com.evmevel.tasks.FacebookLoginTask;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.BasicAuthorization;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterAuth {

    private static final String logTag = TwitterAuth.class.getName();
    private long pendingId = -1;

    /**
     * forSignup is passed to the task as 1 or 0; the return value is the access token, or null
     * when the exchange throws.
     */
    public AccessToken fetchAccessToken(CallbackReceiver receiver, String requestTok, String requestSec, boolean forSignup) {
        AccessToken accessToken = null;
        Twitter twitter = createTwitter(requestTok, requestSec);
        try {
            accessToken = twitter.getOAuthAccessToken(new RequestToken(requestTok, requestSec));
            saveToken(receiver, accessToken, forSignup);
        } catch (TwitterException e) {
            Log.e(logTag, "ERROR getting twitter oauth access token", e);
        }
        return accessToken;
    }

    private void saveToken(CallbackReceiver receiver, AccessToken accessToken, boolean forSignup) {
        // The task gets four strings in this order: provider name, token, token secret and the
        // signup flag.
        FacebookLoginTask loginTask = new FacebookLoginTask(receiver);
        loginTask.execute(new String[]{"twitter",
                accessToken.getToken(),
                accessToken.getTokenSecret(),
                forSignup ? "1" : "0"});
    }

    /**
     * Builds a fresh client on each call from buildConfiguration; the token strings are used later
     * by getOAuthAccessToken, not here.
     */
    private Twitter createTwitter(String requestTok, String requestSec) {
        TwitterFactory factory = new TwitterFactory(buildConfiguration());
        return factory.getInstance();
    }

    /** The app's Twitter configuration, on the Twitter addresses of ServerConfig. */
    public static Configuration buildConfiguration() {
        // The four OAuth URLs differ only in the last path segment passed to
        // ServerConfig.twitterOAuthUrl.
        ConfigurationBuilder builder = new ConfigurationBuilder()
                .setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY")
                .setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET")
                .setRestBaseURL(ServerConfig.twitterRestUrl())
                .setOAuthRequestTokenURL(ServerConfig.twitterOAuthUrl("request_token"))
                .setOAuthAccessTokenURL(ServerConfig.twitterOAuthUrl("access_token"))
                .setOAuthAuthorizationURL(ServerConfig.twitterOAuthUrl("authorize"))
                .setOAuthAuthenticationURL(ServerConfig.twitterOAuthUrl("authenticate"));
        return builder.build();
    }
}
