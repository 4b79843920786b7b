package com.evmevel.task;

import android.content.Context;
import android.util.Log;

import com.evmevel.service.TwitterAccount;
import com.evmevel.service.TwitterAuth;

import twitter4j.TwitterException;
import twitter4j.TwitterFactory;

/**
 * Loads the Twitter profile (a twitter4j User) of the account signed in on this device; null when
 * Twitter refuses.
 */
public class FetchTwitterUserTask extends WebServiceTask<String, Object> {

    private final Context context;

    public FetchTwitterUserTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(String... params) {
        try {
            return new TwitterFactory(TwitterAuth.buildConfiguration())
                    .getInstance(TwitterAccount.getAccessToken(context)).verifyCredentials();
        } catch (TwitterException e) {
            Log.e("FetchTwitterUserTask", "ERROR loading the Twitter profile", e);
            return null;
        }
    }
}
