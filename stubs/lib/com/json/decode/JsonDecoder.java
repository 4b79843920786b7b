/* Stand-in: a name of the one JSON parser (see com.json.parse.JsonReader). */
package com.json.decode;

import com.json.parse.JsonReader;

import org.json.JSONObject;

public class JsonDecoder {

    public static JSONObject decode(String text) throws DecodeException {
        return JsonReader.parseObject(text);
    }
}
