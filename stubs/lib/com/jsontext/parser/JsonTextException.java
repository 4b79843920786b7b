/* Stand-in: a name of the one checked JSON parse exception (see com.json.parse.JsonParseException). */
package com.jsontext.parser;

public class JsonTextException extends com.a.a.k {

    public JsonTextException(String message, Throwable cause) {
        super(message, cause);
    }
}
