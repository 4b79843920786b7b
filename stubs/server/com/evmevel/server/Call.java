/*
 * Part of the stand-in web API server (stubs/server): one request, its parameters (query, form or
 * multipart text parts; the first value of a name wins), its uploaded files and its signed-in user.
 */
package com.evmevel.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Call {

    public final Store store;
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final HttpExchange exchange;

    Call(Store store, HttpExchange exchange) throws IOException {
        this.store = store;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** A parameter the call cannot do without: a missing one ends the call with a 403 meta error. */
    public String required(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw Reply.forbidden("missing_parameter", "Missing " + name);
        }
        return value;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The server's own address as the client reached it, for the absolute URLs of images. */
    public String base() {
        return "http://" + header("Host");
    }

    /** The session's token: the access_token parameter, or an "Authorization: Bearer" header. */
    public String token() {
        String token = params.get("access_token");
        String auth = header("Authorization");
        if (token == null && auth != null && auth.startsWith("Bearer ")) {
            token = auth.substring(7);
        }
        return token;
    }

    /** The signed-in user; without a valid token, or for a disabled user, the call ends with a 403. */
    public Store.User user() {
        String id = store.tokens.get(token());
        Store.User user = id == null ? null : store.users.get(id);
        if (user == null) {
            throw Reply.forbidden("invalid_token", "Please sign in again.");
        }
        if (user.disabled) {
            throw Reply.error(403, "user_disabled", "This account has been disabled.", user.id);
        }
        return user;
    }

    /** The user a parameter names; an unknown id ends the call with a 403. */
    public Store.User userParam(String name) {
        Store.User user = store.users.get(required(name));
        if (user == null) {
            throw Reply.forbidden("unknown_user", "No such user.");
        }
        return user;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(name, value);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerValue(headers, "name=\"");
            if (headers.contains("filename=\"")) {
                files.put(name, content);
            } else {
                params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(key) + key.length();
        return headers.substring(at, headers.indexOf('"', at));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
