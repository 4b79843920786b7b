package com.evmevel.service;

/**
 * The one place the app takes its server addresses from. Each is a system property that falls
 * back to the app's own host; the tests and the start command point them at the stand-in server.
 */
public final class ServerConfig {

    /** Base URL of the app's web API, also the host of its status pages. */
    public static final String API_URL = "evmevel.api.url";
    /** URL of the image search the ask screens call. */
    public static final String IMAGE_SEARCH_URL = "evmevel.imagesearch.url";
    /** Base URL of the Twitter API and its OAuth endpoints. */
    public static final String TWITTER_URL = "evmevel.twitter.url";

    private ServerConfig() {
    }

    public static String apiUrl() {
        return System.getProperty(API_URL, "https://v1.service.example");
    }

    public static String imageSearchUrl() {
        return System.getProperty(IMAGE_SEARCH_URL, "http://ajax.googleapis.com/ajax/services/search/images");
    }

    public static String twitterUrl() {
        return System.getProperty(TWITTER_URL, "https://api.twitter.com");
    }

    /** Twitter's REST base, as twitter4j's restBaseURL wants it ("<base>/1.1/"). */
    public static String twitterRestUrl() {
        return twitterUrl() + "/1.1/";
    }

    /** One of Twitter's OAuth steps: request_token, access_token, authorize, authenticate. */
    public static String twitterOAuthUrl(String step) {
        return twitterUrl() + "/oauth/" + step;
    }
}
