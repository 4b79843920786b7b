/*
 * Stand-in for the small JSON text parser that the app reaches under several names
 * (com.json.parse.JsonReader, com.jsontext.parser.JsonTextParser, com.json.decode.JsonDecoder,
 * com.a.a.a_2.c); no registry serves it. It is the one parser: the other names call it.
 */
package com.json.parse;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonReader {

    /** Parses a JSON object; text that is not one throws the one checked parse exception. */
    public static JSONObject parseObject(String text) throws JsonParseException {
        if (text == null) {
            throw new JsonParseException("no JSON text", null);
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonParseException(e.getMessage(), e);
        }
    }
}
