/*
 * Stand-in for the old Facebook SDK's dialog error under its obfuscated name.
 */
package com.a.a;

public class i extends Exception {

    public i(String message) {
        super(message);
    }
}
