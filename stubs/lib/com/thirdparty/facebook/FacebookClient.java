/*
 * Stand-in for the old Facebook SDK client, which no registry serves: the same client as the
 * obfuscated com.a.a.h, under the name UserSession uses.
 */
package com.thirdparty.facebook;

import com.a.a.h;

public class FacebookClient extends h {

    public FacebookClient(String appId) {
        super(appId);
    }
}
