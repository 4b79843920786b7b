/*
 * Stand-in for the Flurry agent under the obfuscated name the app's Analytics calls: a(String)
 * logs an event through FlurryAgent, which keeps it in memory.
 */
package com.flurry.android;

public final class O {

    private O() {
    }

    public static void a(String eventName) {
        FlurryAgent.logEvent(eventName);
    }
}
