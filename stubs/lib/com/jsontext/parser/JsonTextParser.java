/* Stand-in: a name of the one JSON parser (see com.json.parse.JsonReader). */
package com.jsontext.parser;

import com.json.parse.JsonReader;

import org.json.JSONObject;

public class JsonTextParser {

    public static JSONObject parseObject(String text) throws JsonTextException {
        return JsonReader.parseObject(text);
    }
}
