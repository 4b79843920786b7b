/*
 * Stand-in for the Flurry analytics agent, which no registry serves: it keeps the sessions and
 * events the app reports in memory, for the app's tests to read, and sends nothing.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {

    private static final List<String> events = new ArrayList<String>();
    private static int openSessions;
    private static String userId;

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        openSessions++;
    }

    public static synchronized void onEndSession(Context context) {
        openSessions--;
    }

    public static synchronized void logEvent(String eventName) {
        events.add(eventName);
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    /** The events logged so far, oldest first. */
    public static synchronized List<String> getLoggedEvents() {
        return new ArrayList<String>(events);
    }
}
