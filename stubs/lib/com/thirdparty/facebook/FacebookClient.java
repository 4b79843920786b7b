/*
 * Stand-in for the old Facebook SDK client, which no registry serves. Smallest form UserSession
 * needs (the Facebook stand-ins are filled in with the rest of the Facebook SDK names).
 */
package com.thirdparty.facebook;

public class FacebookClient {

    private final String appId;
    private String accessToken;

    public FacebookClient(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
