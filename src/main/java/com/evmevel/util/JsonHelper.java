package com.evmevel.util;

import org.json.JSONObject;

public class JsonHelper {

    /** The JSON object of the text, or null when it is not one. */
    public static JSONObject parseObject(String text) {
        try {
            return com.json.parse.JsonReader.parseObject(text);
        } catch (com.json.parse.JsonParseException e) {
            return null;
        }
    }
}
