package com.evmevel.service;

import android.os.AsyncTask;
import android.util.Log;

import com.evmevel.service.ssl.PinnedHttpClient;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oauth.signpost.OAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import twitter4j.auth.AccessToken;

/**
 * Twitter xAuth sign-in: execute(screen name, password, follow "true"/"false", link "true"/"false")
 * exchanges the name and password for the account's access token at Twitter's access-token step
 * (ServerConfig's Twitter address; the request is OAuth-signed with the app's consumer) and, when
 * link is "true", links the account to the signed-in user's, following the app's account when
 * follow is. The token, or null when Twitter refused, goes to onAccessToken.
 */
public class LoginTask extends AsyncTask<String, Void, AccessToken> {

    private static final String TAG = LoginTask.class.getSimpleName();

    @Override
    protected AccessToken doInBackground(String... params) {
        try {
            AccessToken token = requestToken(params[0], params[1]);
            if (token != null && params.length > 3 && Boolean.parseBoolean(params[3])) {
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
        } catch (Exception e) {
            Log.e(TAG, "ERROR signing in to Twitter", e);
            return null;
        }
    }

    /** The answer is form-encoded: oauth_token, oauth_token_secret, user_id, screen_name. */
    private static AccessToken requestToken(String screenName, String password) throws Exception {
        HttpPost post = new HttpPost(ServerConfig.twitterOAuthUrl("access_token"));
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("x_auth_mode", "client_auth"));
        form.add(new BasicNameValuePair("x_auth_username", screenName));
        form.add(new BasicNameValuePair("x_auth_password", password));
        post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        OAuthConsumer consumer = TwitterConfig.getConsumer();
        synchronized (consumer) {
            consumer.setTokenWithSecret(null, null);
            consumer.sign(post);
        }
        PinnedHttpClient client = new PinnedHttpClient(null);
        String body;
        HttpResponse response;
        try {
            response = client.execute(post);
            body = EntityUtils.toString(response.getEntity());
        } finally {
            client.getConnectionManager().shutdown();
        }
        if (response.getStatusLine().getStatusCode() != 200) {
            Log.w(TAG, "Twitter refused the sign-in: " + body);
            return null;
        }
        Map<String, String> answer = new HashMap<String, String>();
        for (NameValuePair pair : URLEncodedUtils.parse(body, Charset.forName("UTF-8"))) {
            answer.put(pair.getName(), pair.getValue());
        }
        return TwitterAccount.token(answer.get("oauth_token"), answer.get("oauth_token_secret"),
                Long.parseLong(answer.get("user_id")), answer.get("screen_name"));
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
