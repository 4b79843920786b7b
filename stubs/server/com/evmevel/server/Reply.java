/*
 * Part of the stand-in web API server (stubs/server): one answer (status, type, body). A handler
 * returns it, or throws it to end a call early (e.g. a 403 meta error).
 */
package com.evmevel.server;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class Reply extends RuntimeException {

    final int status;
    final String contentType;
    final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        super(null, null, false, false);
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, Object json) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(json).getBytes(StandardCharsets.UTF_8));
    }

    /** {"data": value}: the shape of single objects. */
    public static Reply data(Object value) {
        return json(200, Json.obj("data", value));
    }

    /** {"data": {name: [items]}}: the shape of lists. */
    public static Reply list(String name, List<?> items) {
        return data(Json.obj(name, items));
    }

    public static Reply ok() {
        return json(200, Json.obj("meta", Json.obj("code", 200)));
    }

    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** An error: {"meta": {"code": status, "type": type, "message": message[, "user_id": userId]}}. */
    public static Reply error(int status, String type, String message, String userId) {
        Map<String, Object> meta = Json.obj("code", status, "type", type, "message", message);
        if (userId != null) {
            meta.put("user_id", userId);
        }
        return json(status, Json.obj("meta", meta));
    }

    public static Reply forbidden(String type, String message) {
        return error(403, type, message, null);
    }
}
