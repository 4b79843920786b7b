/*
 * Stand-in for the Fiksu ad-attribution SDK, which no registry serves: it keeps what the app
 * reports in memory and sends nothing.
 */
package com.fiksu.asotracking;

import android.app.Application;

public class FiksuTrackingManager {

    private static Application initializedWith;

    public static void initialize(Application application) {
        initializedWith = application;
    }

    public static Application getInitializedApplication() {
        return initializedWith;
    }
}
