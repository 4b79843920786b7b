/*
 * Part of the stand-in web API server (stubs/server): what the newer screens add to users and
 * friends: Twitter sign-in of a linked account, share settings, syncing Facebook friends, people the
 * user may know and the friends' leaderboard of helpful answers.
 */
package com.evmevel.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SocialArea implements Area {

    static final List<String> SHARE_KEYS = List.of("achievements_facebook", "achievements_twitter",
            "vote_reposts_facebook", "vote_reposts_twitter", "profile_reposts_facebook", "profile_reposts_twitter");

    private final Store store;

    /** The signed-in user's own answer adds the links to the networks and the share settings. */
    static Map<String, Object> withShareSettings(Map<String, Object> json, Store.User user) {
        Map<String, Object> settings = Json.obj("facebook", user.facebookToken != null, "twitter", user.twitterToken != null);
        for (String key : SHARE_KEYS) {
            settings.put(key, user.shareSettings.getOrDefault(key, false));
        }
        json.put("share_settings", settings);
        return json;
    }

    public SocialArea(Store store) {
        this.store = store;
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/users/logintwitter", call -> {
            String twitterId = call.required("twitter_id");
            for (Store.User user : store.users.values()) {
                if (twitterId.equals(TwitterArea.twitterId(store, user))) {
                    return new UserArea(store).signedIn(call, user);
                }
            }
            return Reply.forbidden("not_registered", "No member linked this Twitter account.");
        });
        routes.put("/users/sharesettings", call -> {
            Store.User user = call.user();
            String key = call.required("key");
            if (!SHARE_KEYS.contains(key)) {
                return Reply.forbidden("invalid_setting", "No share setting is called " + key + ".");
            }
            user.shareSettings.put(key, Boolean.parseBoolean(call.required("value")));
            return Reply.ok();
        });
        routes.put("/friends/sync", call -> {
            Store.User user = call.user();
            for (String id : QuestionArea.csv(call.required("user_id"))) {
                Store.User other = store.users.get(id);
                if (other != null && other != user && !other.blocked.contains(user.id) && !user.blocked.contains(id)) {
                    user.friends.add(id);
                    other.friends.add(user.id);
                }
            }
            return Reply.ok();
        });
        routes.put("/friends/suggested", call -> {
            Store.User user = call.user();
            List<Object> found = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (String friendId : user.friends) {
                for (String id : store.users.get(friendId).friends) {
                    Store.User other = store.users.get(id);
                    if (other != user && !user.friends.contains(id) && !seen.contains(id) && !other.disabled
                            && !other.blocked.contains(user.id) && !user.blocked.contains(id)) {
                        seen.add(id);
                        found.add(FriendArea.json(call, other));
                    }
                }
            }
            return Reply.list("friend", found);
        });
        routes.put("/friends/leaderboard", call -> {
            Store.User user = call.user();
            boolean advisors = "true".equals(call.param("advisors"));
            List<Map<String, Object>> users = new ArrayList<>();
            for (String id : user.friends) {
                users.add(UserArea.json(call, store.users.get(id)));
            }
            if (!advisors) {
                users.add(UserArea.json(call, user));
            }
            users.removeIf(json -> advisors && (Integer) json.get("helpful_count") == 0);
            users.sort((a, b) -> (Integer) b.get("helpful_count") - (Integer) a.get("helpful_count"));
            return Reply.list("user", users);
        });
    }
}
