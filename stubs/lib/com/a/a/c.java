/*
 * Stand-in for the old Facebook SDK's debug log under its obfuscated name.
 */
package com.a.a;

import android.util.Log;

public final class c {

    private c() {
    }

    public static void a(String message) {
        Log.d("Facebook", message);
    }
}
