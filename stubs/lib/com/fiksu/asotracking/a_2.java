/*
 * Stand-in for the Fiksu SDK's registration event under its obfuscated name: it sends nothing.
 */
package com.fiksu.asotracking;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /** A registration of a new user (username may be null). */
    public static void a(Context context, String username) {
    }
}
