/*
 * Stand-in for the app's web API server (stubs/server), which can't be had: a small HTTP server that
 * keeps its state in memory (Store) and answers each call from what was stored, in the JSON shapes
 * the client parses. Also answers the image search and the Twitter API calls the client makes.
 * Run on its own: see the README; the tests and the start command start it in-process.
 */
package com.evmevel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** Every area of the API: to add one, write its class and add it here. */
    static List<Area> areas(Store store) {
        return Arrays.asList(
                new UserArea(store),
                new ContentArea(store),
                new QuestionArea(store),
                new AnswerArea(store),
                new FriendArea(store),
                new ImageSearchArea(store),
                new TwitterArea(store),
                new PostArea(store),
                new ChatArea(store),
                new SocialArea(store));
    }

    public final Store store = new Store();
    private final Map<String, Area.Route> routes = new HashMap<>();
    private final HttpServer server;

    private ApiServer(int port) throws IOException {
        for (Area area : areas(store)) {
            area.routes(routes);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            synchronized (store) {
                reply = answer(new Call(store, exchange));
            }
        } catch (Reply early) {
            reply = early;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "server_error", String.valueOf(e), null);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply answer(Call call) throws Exception {
        if (call.path.startsWith("/images/")) {
            byte[] image = store.images.get(call.path.substring(8).replace("_normal", "").replace(".jpg", ""));
            if (image != null) {
                return new Reply(200, "image/jpeg", image);
            }
        }
        Area.Route route = routes.get(call.path);
        if (route == null) {
            return Reply.error(404, "not_found", "No such call: " + call.path, null);
        }
        return route.handle(call);
    }

    /** Runs the server on its own: java ... com.evmevel.server.ApiServer [port] (default 8080). */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in API server at " + server.url());
    }
}
