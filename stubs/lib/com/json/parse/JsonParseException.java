/*
 * Stand-in: the one checked JSON parse exception. It is the most specific of the names the app
 * catches it under (JsonTextException, com.a.a.k, DecodeException are its superclasses), so each
 * of those catches it.
 */
package com.json.parse;

import com.jsontext.parser.JsonTextException;

public class JsonParseException extends JsonTextException {

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
