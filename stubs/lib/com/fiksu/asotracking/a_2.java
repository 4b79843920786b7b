/*
 * Stand-in for the Fiksu SDK's registration event under its obfuscated name: it keeps the event in
 * memory and sends nothing.
 */
package com.fiksu.asotracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {

    private static final List<String> registrations = new ArrayList<String>();

    private a_2() {
    }

    /** A registration of a new user (username may be null). */
    public static synchronized void a(Context context, String username) {
        registrations.add(String.valueOf(username));
    }
}
