/*
 * Stand-in for the old obfuscated SDK's utility class. c is its JSON helper, a name of the one
 * JSON parser (see com.json.parse.JsonReader).
 */
package com.a.a;

import com.json.parse.JsonReader;

import org.json.JSONObject;

public class a_2 {

    public static JSONObject c(String text) throws k {
        return JsonReader.parseObject(text);
    }
}
