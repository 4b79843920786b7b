package com.evmevel;

import org.json.JSONObject;

/**
 * The error of a refused sign-in or registration (layer C): code is the error's name (the meta
 * "type", e.g. "user_disabled"), message the text to show.
 */
public class Settings {

    private String code;
    private String message;

    public Settings(JSONObject json) {
        JSONObject meta = json.optJSONObject("meta");
        if (meta == null) {
            meta = json;
        }
        code = meta.optString("type", null);
        message = meta.optString("message", null);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
