package com.evmevel.service;

import android.os.AsyncTask;
import android.util.Log;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * Twitter xAuth sign-in: execute(screen name, password, follow "true"/"false", link "true"/"false")
 * gets the account's access token from Twitter (ServerConfig's Twitter address) and, when link is
 * "true", links the account to the signed-in user's, following the app's account when follow is.
 * The token, or null when Twitter refused, goes to onAccessToken.
 */
public class LoginTask extends AsyncTask<String, Void, AccessToken> {

    private static final String TAG = LoginTask.class.getSimpleName();

    @Override
    protected AccessToken doInBackground(String... params) {
        try {
            Twitter twitter = new TwitterFactory(TwitterAuth.buildConfiguration()).getInstance();
            AccessToken token = twitter.getOAuthAccessToken(params[0], params[1]);
            if (params.length > 3 && Boolean.parseBoolean(params[3])) {
                RestClient client = new RestClient("/users/connect");
                client.addParam("method", "twitter");
                client.addParam("service_access_token", token.getToken());
                client.addParam("service_access_secret", token.getTokenSecret());
                if (Boolean.parseBoolean(params[2])) {
                    client.addParam("follow_on_twitter", "1");
                }
                client.execute(RequestMethod.POST);
            }
            return token;
        } catch (TwitterException e) {
            Log.e(TAG, "ERROR signing in to Twitter", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(AccessToken accessToken) {
        onAccessToken(accessToken);
    }

    /** The outcome, on the main thread; subclasses show it. */
    protected void onAccessToken(AccessToken accessToken) {
        Log.d(TAG, accessToken == null ? "Twitter sign-in refused" : "Twitter sign-in of " + accessToken.getScreenName());
    }
}
