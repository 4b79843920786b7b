/*
 * Part of the stand-in web API server (stubs/server): posts, the newer screens' name for questions.
 * A thumb up or down on a post is its answer with the value 1 or 0; a repost sends the post on to the
 * reposter's friends; a user may tack posts to the top of the profile (this area's own state).
 */
package com.evmevel.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PostArea implements Area {

    private final Store store;
    /** post id to the users who tacked it */
    private final Map<String, Set<String>> tacked = new LinkedHashMap<>();

    public PostArea(Store store) {
        this.store = store;
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/posts/get", call -> Reply.data(json(call, post(call), call.user())));
        routes.put("/posts/thumbs", call -> {
            Store.Question post = post(call);
            call.user();
            List<Object> users = new ArrayList<>();
            for (Store.Answer thumb : thumbs(post)) {
                if (!thumb.userId.equals(post.userId)) {
                    users.add(UserArea.json(call, store.users.get(thumb.userId)));
                }
            }
            return Reply.list("user", users);
        });
        routes.put("/posts/thumb", call -> {
            Store.Question post = post(call);
            Store.User user = call.user();
            String thumb = call.required("thumb");
            if (!thumb.equals("u") && !thumb.equals("d")) {
                return Reply.forbidden("invalid_thumb", "A thumb is up (u) or down (d).");
            }
            Store.Answer answer = thumbOf(post, user);
            if (answer == null) {
                answer = new Store.Answer();
                answer.id = store.newId();
                answer.questionId = post.id;
                answer.userId = user.id;
                store.answers.put(answer.id, answer);
            }
            answer.value = thumb.equals("u") ? 1 : 0;
            answer.date = System.currentTimeMillis() / 1000;
            return Reply.data(json(call, post, user));
        });
        routes.put("/posts/repost", call -> {
            Store.Question post = post(call);
            Store.User user = call.user();
            post.recipients.addAll(user.friends);
            post.recipients.remove(post.userId);
            post.sharedWith.add(user.id);
            return Reply.ok();
        });
        routes.put("/posts/stick", call -> {
            Store.Question post = post(call);
            Store.User user = call.user();
            Set<String> users = tacked.computeIfAbsent(post.id, id -> new LinkedHashSet<>());
            if (Boolean.parseBoolean(call.required("tack"))) {
                users.add(user.id);
            } else {
                users.remove(user.id);
            }
            return Reply.ok();
        });
    }

    private Store.Question post(Call call) {
        Store.Question post = store.questions.get(call.required("post_id"));
        if (post == null) {
            throw Reply.forbidden("unknown_post", "No such post.");
        }
        return post;
    }

    private List<Store.Answer> thumbs(Store.Question post) {
        List<Store.Answer> thumbs = new ArrayList<>();
        for (Store.Answer answer : store.answers.values()) {
            if (answer.questionId.equals(post.id) && answer.value < 2) {
                thumbs.add(answer);
            }
        }
        return thumbs;
    }

    private Store.Answer thumbOf(Store.Question post, Store.User user) {
        for (Store.Answer answer : thumbs(post)) {
            if (answer.userId.equals(user.id)) {
                return answer;
            }
        }
        return null;
    }

    /**
     * A post as model/Post parses it, seen by viewer: "thumb" is the viewer's own thumb (present
     * only once given), "user_thumb" the poster's, "user_is_member" whether the viewer gave one.
     */
    private Map<String, Object> json(Call call, Store.Question post, Store.User viewer) {
        Store.Answer own = thumbOf(post, viewer);
        Store.Answer poster = thumbOf(post, store.users.get(post.userId));
        int others = 0;
        for (Store.Answer thumb : thumbs(post)) {
            others += thumb.userId.equals(post.userId) ? 0 : 1;
        }
        Map<String, Object> json = Json.obj("id", post.id, "text", post.text,
                "num_notifications", viewer.id.equals(post.userId) ? others : 0,
                "user_thumb", poster == null ? "" : poster.value == 1 ? "u" : "d",
                "is_tacked", tacked.getOrDefault(post.id, Set.of()).contains(viewer.id),
                "user_is_member", own != null, "is_disabled", post.disabled,
                "category", ContentArea.categoryJson(post.categoryId));
        if (own != null) {
            json.put("thumb", own.value == 1 ? "u" : "d");
        }
        json.put("images", post.imageId == null ? Json.obj() : Store.imagesJson(call.base(), post.imageId));
        return json;
    }
}
