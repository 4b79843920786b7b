/*
 * Holds one OAuthConsumer and one OAuthProvider for Twitter's OAuth flow; each is built on the
 * first request and then reused by every later caller.
 */
package com.evmevel.service;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.signature.HmacSha1MessageSigner;

public class TwitterConfig {

    private static final String logTag = TwitterConfig.class.getName();
    private static OAuthConsumer consumer;
    private static OAuthProvider provider;

    public static OAuthConsumer getConsumer() {
        // The consumer signs with HMAC-SHA1 and is kept in a static field for the life of the
        // process.
        if (consumer == null) {
            consumer = new CommonsHttpOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
            consumer.setMessageSigner(new HmacSha1MessageSigner());
        }
        return consumer;
    }

    public static OAuthProvider getProvider() {
        // All three provider endpoints come from ServerConfig.twitterOAuthUrl, so changing the
        // server addresses there moves them too.
        if (provider == null) {
            provider = new CommonsHttpOAuthProvider(
                    ServerConfig.twitterOAuthUrl("request_token"), // request
                    ServerConfig.twitterOAuthUrl("access_token"), // access
                    ServerConfig.twitterOAuthUrl("authorize")); // authorize
        }
        return provider;
    }
}
