package com.evmevel.util;

import android.content.Context;

import com.evmevel.model.Chat;
import com.evmevel.model.Command;
import com.evmevel.model.Meta;
import com.evmevel.model.Post;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Parsers of the newer screens' answers (layer C). */
public class JsonUtils {

    /**
     * The error of a 403: {"meta": {"code": 403, "type": name, "message": label, "user_id": tag}}
     * becomes a Meta with type = code, name, label and tag.
     */
    public static Meta parseMeta(JSONObject json) {
        Meta meta = new Meta();
        JSONObject in = json.optJSONObject("meta");
        if (in != null) {
            meta.setType(in.optInt("code"));
            meta.setName(in.optString("type", null));
            meta.setLabel(in.optString("message", null));
            meta.setTag(in.optString("user_id", null));
        }
        return meta;
    }

    /** {"commands": [{"type", "scope" ("all"/"ask"), "message"}]} */
    public static Command[] parseCommands(JSONObject json, Context context) {
        return commands(json.optJSONArray("commands"), null);
    }

    /** {"alerts": [{"text"}]}: each alert is a command of type "alert" that shows its text. */
    public static Command[] parseAlerts(JSONObject json) {
        return commands(json.optJSONArray("alerts"), "alert");
    }

    private static Command[] commands(JSONArray array, String type) {
        if (array == null) {
            return new Command[0];
        }
        Command[] commands = new Command[array.length()];
        for (int i = 0; i < commands.length; i++) {
            JSONObject item = array.optJSONObject(i);
            commands[i] = new Command();
            commands[i].setType(type != null ? type : item.optString("type"));
            commands[i].setScope("ask".equals(item.optString("scope")) ? FlagScope.ASK : FlagScope.ALL);
            commands[i].setMessage(item.optString(type != null ? "text" : "message", null));
        }
        return commands;
    }

    public static JSONObject parseObject(String text) throws JSONException {
        return new JSONObject(text);
    }

    public static JSONObject parseJson(String text) throws JSONException {
        return new JSONObject(text);
    }

    /** A chat from {"data": {...}}; null when the text holds none. */
    public static Chat parseChatJson(String text) {
        try {
            return new Chat(new JSONObject(text).getJSONObject("data"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** A post from {"data": {...}}; null when the text holds none. */
    public static Post parsePostJson(String text) {
        try {
            return new Post(new JSONObject(text).getJSONObject("data"));
        } catch (JSONException e) {
            return null;
        }
    }
}
