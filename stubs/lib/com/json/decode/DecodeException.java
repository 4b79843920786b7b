/* Stand-in: the root name of the one checked JSON parse exception (see com.json.parse.JsonParseException). */
package com.json.decode;

public class DecodeException extends Exception {

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
