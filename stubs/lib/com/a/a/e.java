/*
 * Stand-in for one of the old Facebook SDK's session listeners under its obfuscated name: told
 * when a sign-in has succeeded.
 */
package com.a.a;

public interface e {

    void a();
}
