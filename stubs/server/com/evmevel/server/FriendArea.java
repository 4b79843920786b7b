/*
 * Part of the stand-in web API server (stubs/server): friends, friend requests, finding friends on
 * a network, and invites.
 */
package com.evmevel.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FriendArea implements Area {

    private final Store store;

    public FriendArea(Store store) {
        this.store = store;
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/friends/isfriend", call ->
                Reply.data(Json.obj("is_friend", call.user().friends.contains(call.required("user_id")))));
        routes.put("/friends/request", call -> {
            Store.User user = call.user();
            Store.User other = call.userParam("user_id");
            if (other == user || other.blocked.contains(user.id) || user.friends.contains(other.id)) {
                return Reply.forbidden("invalid_request", "This friend request can't be sent.");
            }
            if (user.requestsFrom.remove(other.id)) {
                befriend(user, other);
            } else {
                other.requestsFrom.add(user.id);
            }
            return Reply.ok();
        });
        routes.put("/friends/accept", call -> {
            Store.User user = call.user();
            for (String id : QuestionArea.csv(call.required("user_id"))) {
                if (user.requestsFrom.remove(id)) {
                    befriend(user, store.users.get(id));
                }
            }
            return Reply.ok();
        });
        routes.put("/friends/decline", call -> {
            call.user().requestsFrom.remove(call.required("user_id"));
            return Reply.ok();
        });
        routes.put("/friends/remove", call -> {
            Store.User user = call.user();
            Store.User other = call.userParam("user_id");
            user.friends.remove(other.id);
            other.friends.remove(user.id);
            return Reply.ok();
        });
        routes.put("/friends/requests/count", call -> Reply.text(String.valueOf(call.user().requestsFrom.size())));
        routes.put("/friends/requests", call -> list(call, call.user().requestsFrom));
        routes.put("/friends/get", call -> list(call, call.user().friends));
        routes.put("/friends/find", this::find);
        routes.put("/friends/invite", call -> {
            store.invites.add(Json.obj("from", call.user().id, "method", call.required("method"), "to", call.required("to")));
            return Reply.ok();
        });
    }

    private static void befriend(Store.User one, Store.User other) {
        one.friends.add(other.id);
        other.friends.add(one.id);
    }

    private Reply list(Call call, Collection<String> ids) {
        List<Object> friends = new ArrayList<>();
        for (String id : ids) {
            friends.add(json(call, store.users.get(id)));
        }
        return Reply.list("friend", friends);
    }

    /**
     * Friends found on a network who aren't friends yet: for "facebook" and "twitter" the members
     * who linked it, and for "twitter" also, as people to invite (is_user "0"), the accounts that
     * the user's linked Twitter account follows and no member linked; for "email" the members among
     * the addresses that the offset parameter lists.
     */
    private Reply find(Call call) {
        Store.User user = call.user();
        String method = call.required("method");
        List<Object> found = new ArrayList<>();
        List<String> emails = QuestionArea.csv(call.param("offset"));
        for (Store.User other : store.users.values()) {
            boolean on = "facebook".equals(method) ? other.facebookToken != null
                    : "twitter".equals(method) ? other.twitterToken != null
                    : other.email != null && emails.remove(other.email);
            if (on && other != user && !user.friends.contains(other.id) && !other.blocked.contains(user.id)) {
                found.add(json(call, other));
            }
        }
        Store.TwitterAccount own = null;
        List<String> linked = new ArrayList<>();
        for (Store.TwitterAccount account : store.twitterAccounts.values()) {
            for (Store.User member : store.users.values()) {
                if (account.token.equals(member.twitterToken)) {
                    linked.add(account.token);
                    own = member == user ? account : own;
                }
            }
        }
        for (Store.TwitterAccount account : store.twitterAccounts.values()) {
            if ("twitter".equals(method) && own != null && own.following.contains(account.id)
                    && !linked.contains(account.token)) {
                found.add(Json.obj("id", "tw" + account.id, "is_user", "0", "name", account.screenName,
                        "twitter_uid", String.valueOf(account.id)));
            }
        }
        return Reply.list("friend", found);
    }

    /** A member as model/Friend parses it. */
    static Map<String, Object> json(Call call, Store.User user) {
        Map<String, Object> json = UserArea.json(call, user);
        json.put("advisor_categories", ((Map<?, ?>) json.get("advisor_categories")).get("category"));
        json.put("is_user", "1");
        json.put("email", user.email);
        if (user.facebookToken != null) {
            json.put("fb_uid", "fb" + user.id);
        }
        if (user.twitterToken != null) {
            json.put("twitter_uid", TwitterArea.twitterId(call.store, user));
        }
        return json;
    }
}
