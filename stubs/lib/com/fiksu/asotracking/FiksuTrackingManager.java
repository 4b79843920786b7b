/*
 * Stand-in for the Fiksu ad-attribution SDK, which no registry serves: it sends nothing.
 */
package com.fiksu.asotracking;

import android.app.Application;

public class FiksuTrackingManager {

    public static void initialize(Application application) {
    }
}
