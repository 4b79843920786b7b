/*
 * Stand-in for one of the old Facebook SDK's session listeners under its obfuscated name: told
 * why a sign-in failed.
 */
package com.a.a;

public interface j {

    void a(String error);
}
