/*
 * Stand-in for the old obfuscated SDK's error type, which its JSON helper a_2.c throws: here a name
 * of the one checked JSON parse exception (see com.json.parse.JsonParseException).
 */
package com.a.a;

public class k extends com.json.decode.DecodeException {

    public k(String message, Throwable cause) {
        super(message, cause);
    }
}
