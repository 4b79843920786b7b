package com.evmevel;

import org.json.JSONObject;

/** Model class for Response meta data */
public class ResponseMeta {

	private String code;
	private String message;
	private String type;

    public ResponseMeta(JSONObject json) {
		JSONObject meta = json;
		try {
			// If json is null this throws and is caught, leaving meta null.
			meta = json.getJSONObject("meta");
		} catch (Exception e) {
			//meta node is optional, fall back to the top-level object
		}

		if (meta != null) {
			try {
				// Each field is read separately, so a missing one stays null without affecting the
				// others.
				code = meta.getString("code");
			} catch (Exception e) {}
			try {
				message = meta.getString("message");
			} catch (Exception e) {}
			try {
				type = meta.getString("type");
			} catch (Exception e) {}
		}
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
