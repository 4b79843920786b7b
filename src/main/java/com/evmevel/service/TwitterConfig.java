package com.evmevel.service;

import a.a.c_2;
import a.a.d_2;

public class TwitterConfig {

    private static final String logTag = TwitterConfig.class.getName();
    private static c_2 consumer;
    private static d_2 provider;

    public static c_2 getConsumer() {
        if (consumer == null) {
            consumer = new a.a.b.c("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
            consumer.a(new a.a.a.c());
        }
        return consumer;
    }

    public static d_2 getProvider() {
        if (provider == null) {
            provider = new a.a.b.d(
                    "http://twitter.com/oauth/request_token", // request
                    "http://twitter.com/oauth/access_token", // access
                    "http://twitter.com/oauth/authorize"); // authorize
        }
        return provider;
    }
}
