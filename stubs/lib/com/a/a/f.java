/*
 * Stand-in for the old Facebook SDK's dialog listener under its obfuscated name: the sign-in
 * dialog ends in exactly one of these.
 */
package com.a.a;

import android.os.Bundle;

public interface f {

    /** Signed in; values hold the access_token. */
    void a(Bundle values);

    void a(k error);

    void a(i error);

    /** Cancelled. */
    void a();
}
