/*
 * Part of the stand-in web API server (stubs/server): the Twitter API calls the client makes through
 * twitter4j 4.0.7 (xAuth access token, verify_credentials, users/show, friends and followers ids,
 * follow and unfollow). A screen name's first xAuth sign-in makes its account; later ones must give
 * the same password. Requests are not checked for their OAuth signature.
 */
package com.evmevel.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TwitterArea implements Area {

    private final Store store;

    /** The app's own Twitter account, which its users may follow. */
    static final String APP_ACCOUNT = "evmevel";

    public TwitterArea(Store store) {
        this.store = store;
        Store.TwitterAccount app = new Store.TwitterAccount();
        app.id = 999;
        app.screenName = APP_ACCOUNT;
        app.password = UUID.randomUUID().toString();
        app.token = app.id + "-" + UUID.randomUUID();
        app.secret = UUID.randomUUID().toString();
        store.twitterAccounts.put(APP_ACCOUNT, app);
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/oauth/access_token", this::accessToken);
        routes.put("/1.1/account/verify_credentials.json", call -> Reply.json(200, json(call, signedIn(call))));
        routes.put("/1.1/users/show.json", call -> Reply.json(200, json(call, named(call))));
        routes.put("/1.1/friends/ids.json", call -> ids(call, false));
        routes.put("/1.1/followers/ids.json", call -> ids(call, true));
        routes.put("/1.1/friendships/create.json", call -> {
            Store.TwitterAccount other = named(call);
            signedIn(call).following.add(other.id);
            return Reply.json(200, json(call, other));
        });
        routes.put("/1.1/friendships/destroy.json", call -> {
            Store.TwitterAccount other = named(call);
            signedIn(call).following.remove(other.id);
            return Reply.json(200, json(call, other));
        });
    }

    /** The Twitter id of the account an app user linked (by its token), or null. */
    static String twitterId(Store store, Store.User user) {
        for (Store.TwitterAccount account : store.twitterAccounts.values()) {
            if (account.token.equals(user.twitterToken)) {
                return String.valueOf(account.id);
            }
        }
        return null;
    }

    private static Reply error(int status, String message) {
        return Reply.json(status, Json.obj("errors", List.of(Json.obj("code", status == 401 ? 32 : 34, "message", message))));
    }

    private Reply accessToken(Call call) {
        String name = call.param("x_auth_username");
        String password = call.param("x_auth_password");
        if (name == null || password == null) {
            return error(401, "Only xAuth sign-in is served here.");
        }
        Store.TwitterAccount account = store.twitterAccounts.get(name.toLowerCase());
        if (account == null) {
            account = new Store.TwitterAccount();
            account.id = 1000 + store.twitterAccounts.size();
            account.screenName = name;
            account.password = password;
            account.token = account.id + "-" + UUID.randomUUID();
            account.secret = UUID.randomUUID().toString();
            store.twitterAccounts.put(name.toLowerCase(), account);
        } else if (!account.password.equals(password)) {
            return error(401, "Wrong user name or password.");
        }
        return new Reply(200, "application/x-www-form-urlencoded", ("oauth_token=" + account.token
                + "&oauth_token_secret=" + account.secret + "&user_id=" + account.id
                + "&screen_name=" + account.screenName).getBytes());
    }

    /** The account of the oauth_token in the request's OAuth Authorization header. */
    private Store.TwitterAccount signedIn(Call call) {
        String auth = call.header("Authorization");
        int at = auth == null ? -1 : auth.indexOf("oauth_token=\"");
        if (at >= 0) {
            String token = auth.substring(at + 13, auth.indexOf('"', at + 13));
            for (Store.TwitterAccount account : store.twitterAccounts.values()) {
                if (account.token.equals(token)) {
                    return account;
                }
            }
        }
        throw error(401, "Invalid or expired token.");
    }

    private Store.TwitterAccount named(Call call) {
        for (Store.TwitterAccount account : store.twitterAccounts.values()) {
            if (String.valueOf(account.id).equals(call.param("user_id"))
                    || account.screenName.equalsIgnoreCase(String.valueOf(call.param("screen_name")))) {
                return account;
            }
        }
        throw error(404, "User not found.");
    }

    private Reply ids(Call call, boolean followers) {
        Store.TwitterAccount account = call.params.containsKey("user_id") || call.params.containsKey("screen_name")
                ? named(call) : signedIn(call);
        List<Long> ids = new ArrayList<>();
        for (Store.TwitterAccount other : store.twitterAccounts.values()) {
            if (followers ? other.following.contains(account.id) : account.following.contains(other.id)) {
                ids.add(other.id);
            }
        }
        return Reply.json(200, Json.obj("ids", ids, "next_cursor", 0, "previous_cursor", 0));
    }

    /**
     * A user as twitter4j parses it; the picture is that of the app user who linked the account,
     * or none (its address answers 404), as Twitter gives every account a picture address.
     */
    private Map<String, Object> json(Call call, Store.TwitterAccount account) {
        int followers = 0;
        for (Store.TwitterAccount other : store.twitterAccounts.values()) {
            followers += other.following.contains(account.id) ? 1 : 0;
        }
        Map<String, Object> json = Json.obj("id", account.id, "id_str", String.valueOf(account.id),
                "name", account.screenName, "screen_name", account.screenName,
                "followers_count", followers, "friends_count", account.following.size(),
                "profile_image_url", call.base() + "/images/twitter" + account.id + "_normal.jpg");
        for (Store.User user : store.users.values()) {
            if (account.token.equals(user.twitterToken) && user.imageId != null) {
                json.put("name", user.name());
                json.put("profile_image_url", call.base() + "/images/" + user.imageId + "_normal.jpg");
            }
        }
        return json;
    }
}
