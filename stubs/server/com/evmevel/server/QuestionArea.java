/*
 * Part of the stand-in web API server (stubs/server): questions (asking with a photo, the public and
 * friend streams, the asked and answered lists, closing, skipping, sharing, flags, moderation) and
 * the question status page.
 */
package com.evmevel.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class QuestionArea implements Area {

    static final String[] CHOICES = {"No", "Yes", "Not sure"};

    private final Store store;

    public QuestionArea(Store store) {
        this.store = store;
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/questions/add", this::add);
        routes.put("/questions/get", call -> Reply.data(json(call, question(call), call.user())));
        routes.put("/questions/public", call -> {
            Store.User user = call.user();
            List<String> categories = csv(call.param("category_ids"));
            List<String> excluded = csv(call.param("exclude_ids"));
            return page(call, user, q -> q.isPublic && !q.userId.equals(user.id) && pending(q, user)
                    && (categories.isEmpty() || categories.contains(q.categoryId)) && !excluded.contains(q.id));
        });
        routes.put("/questions/friends", this::friendStream);
        routes.put("/questions/friends/count", call -> {
            Store.User user = call.user();
            return Reply.data(Json.obj("count", count(q -> q.recipients.contains(user.id) && pending(q, user))));
        });
        routes.put("/questions/asked", call -> {
            Store.User user = call.user();
            return page(call, user, q -> q.userId.equals(user.id) && !q.closed);
        });
        routes.put("/questions/answered", call -> {
            Store.User user = call.user();
            return page(call, user, q -> answerOf(q, user) != null && !answerOf(q, user).closed);
        });
        routes.put("/questions/answers", this::answers);
        routes.put("/questions/close", call -> {
            own(call).closed = true;
            return Reply.ok();
        });
        routes.put("/questions/skip", call -> {
            question(call).skippedBy.add(call.user().id);
            return Reply.ok();
        });
        routes.put("/questions/skipall", call -> {
            Store.User user = call.user();
            for (Store.Question q : store.questions.values()) {
                if (q.recipients.contains(user.id) && pending(q, user)) {
                    q.skippedBy.add(user.id);
                }
            }
            return Reply.ok();
        });
        routes.put("/questions/share", call -> {
            Store.Question q = question(call);
            String to = call.required("user_id");
            if (store.users.containsKey(to)) {
                q.recipients.add(to);
            } else {
                // a phone contact who is no member: the question goes to the number by SMS
                store.invites.add(Json.obj("from", call.user().id, "method", "sms", "to", to, "question_id", q.id));
            }
            q.sharedWith.add(call.user().id);
            return Reply.ok();
        });
        routes.put("/questions/flag", call -> {
            Store.Question q = question(call);
            if (!q.flaggedBy.contains(call.user().id)) {
                q.flaggedBy.add(call.user().id);
            }
            q.flagIds.add(call.param("flag_id"));
            q.disabled |= q.flaggedBy.size() >= UserArea.FLAGS_TO_DISABLE;
            return Reply.ok();
        });
        routes.put("/questions/disable", call -> {
            moderator(call);
            question(call).disabled = true;
            return Reply.ok();
        });
        routes.put("/questions/suggestcategory", call -> {
            call.user();
            question(call).suggestedCategoryId = call.required("category_id");
            return Reply.ok();
        });
        routes.put("/questions/setcategory", call -> {
            moderator(call);
            Store.Question q = question(call);
            q.categoryId = call.required("category_id");
            q.recategorized = true;
            return Reply.ok();
        });
        routes.put("/questions/status.html", call -> {
            Store.Question q = question(call);
            call.user();
            String state = q.disabled ? "This question has been removed after reports."
                    : pendingReview(q) ? "This question was reported and waits for a moderator."
                    : q.closed ? "This question is closed." : "This question is live.";
            return Reply.html("<html><body><h1>Question status</h1><p>" + state + "</p></body></html>");
        });
    }

    static List<String> csv(String text) {
        List<String> items = new ArrayList<>();
        if (text != null) {
            for (String item : text.split(",")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }

    private Store.Question question(Call call) {
        Store.Question q = store.questions.get(call.required("question_id"));
        if (q == null) {
            throw Reply.forbidden("unknown_question", "No such question.");
        }
        return q;
    }

    private Store.Question own(Call call) {
        Store.Question q = question(call);
        if (!q.userId.equals(call.user().id)) {
            throw Reply.forbidden("not_owner", "Only the asker can do this.");
        }
        return q;
    }

    private void moderator(Call call) {
        if (!call.user().moderator) {
            throw Reply.forbidden("not_moderator", "Only moderators can do this.");
        }
    }

    /** Still open to the user's vote: live, not answered, not skipped, not from a user either blocked. */
    private boolean pending(Store.Question q, Store.User user) {
        Store.User asker = store.users.get(q.userId);
        return !q.closed && !q.disabled && answerOf(q, user) == null && !q.skippedBy.contains(user.id)
                && !asker.blocked.contains(user.id) && !user.blocked.contains(asker.id);
    }

    private static boolean pendingReview(Store.Question q) {
        return !q.flaggedBy.isEmpty() && !q.disabled;
    }

    private Store.Answer answerOf(Store.Question q, Store.User user) {
        for (Store.Answer answer : store.answers.values()) {
            if (answer.questionId.equals(q.id) && answer.userId.equals(user.id)) {
                return answer;
            }
        }
        return null;
    }

    private int count(Predicate<Store.Question> filter) {
        int count = 0;
        for (Store.Question q : store.questions.values()) {
            count += filter.test(q) ? 1 : 0;
        }
        return count;
    }

    /** Newest first, from offset, at most limit (all for 0 or none). */
    private List<Store.Question> select(Call call, Predicate<Store.Question> filter) {
        List<Store.Question> found = new ArrayList<>();
        for (Store.Question q : store.questions.values()) {
            if (filter.test(q)) {
                found.add(0, q);
            }
        }
        int offset = number(call.param("offset"));
        int limit = number(call.param("limit"));
        int end = limit > 0 ? Math.min(found.size(), offset + limit) : found.size();
        return offset >= end ? new ArrayList<>() : found.subList(offset, end);
    }

    private Reply page(Call call, Store.User user, Predicate<Store.Question> filter) {
        List<Object> items = new ArrayList<>();
        for (Store.Question q : select(call, filter)) {
            items.add(json(call, q, user));
        }
        return Reply.list("question", items);
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException notANumber) {
            return 0;
        }
    }

    /** Friend questions older than last_id (when given); the total received and the votes still due come along. */
    private Reply friendStream(Call call) {
        Store.User user = call.user();
        int lastId = number(call.param("last_id"));
        List<String> excluded = csv(call.param("exclude_ids"));
        List<Object> items = new ArrayList<>();
        for (Store.Question q : select(call, q -> q.recipients.contains(user.id) && pending(q, user)
                && (lastId == 0 || number(q.id) < lastId) && !excluded.contains(q.id))) {
            items.add(json(call, q, user));
        }
        return Reply.data(Json.obj("question", items,
                "total_count", count(q -> q.recipients.contains(user.id) && !q.skippedBy.contains(user.id)),
                "vote_count", count(q -> q.recipients.contains(user.id) && pending(q, user))));
    }

    private Reply answers(Call call) {
        Store.Question q = question(call);
        Store.User user = call.user();
        boolean helpfulOnly = "true".equals(call.param("helpful_only"));
        List<Object> items = new ArrayList<>();
        for (Store.Answer answer : store.answers.values()) {
            if (answer.questionId.equals(q.id) && (!helpfulOnly || answer.helpful)) {
                items.add(AnswerArea.json(call, answer, user));
                if (user.id.equals(q.userId)) {
                    answer.seenBy.add(user.id);
                }
            }
        }
        int offset = number(call.param("offset"));
        int limit = number(call.param("limit"));
        int end = limit > 0 ? Math.min(items.size(), offset + limit) : items.size();
        return Reply.list("answer", offset >= end ? new ArrayList<>() : items.subList(offset, end));
    }

    private Reply add(Call call) {
        Store.User user = call.user();
        String text = call.required("question");
        String age = UserArea.age(user.dob);
        if (!age.isEmpty() && Integer.parseInt(age) < 13) {
            return Reply.forbidden("invalid_dob", "You must be 13 or older to ask questions.");
        }
        byte[] image = call.files.get("image");
        Store.Question q = new Store.Question();
        q.id = store.newId();
        q.userId = user.id;
        q.text = text;
        q.created = System.currentTimeMillis() / 1000;
        q.isPublic = "1".equals(call.param("public")) || "true".equals(call.param("public"));
        q.audience = call.param("audience");
        q.gender = call.param("audience");
        q.shareTargets = call.param("share");
        q.imageId = image == null || image.length == 0 ? null : store.saveImage(image);
        String target = call.param("target");
        if (Arrays.stream(ContentArea.CATEGORIES).anyMatch(c -> c[0].equals(target))) {
            q.categoryId = target;
            // the friends the asker picked (facebook_friends, below); with none picked, all of them
            if (csv(call.param("facebook_friends")).isEmpty()) {
                q.recipients.addAll(user.friends);
            }
        } else {
            Store.User to = findUser(target);
            if (to == null) {
                return Reply.forbidden("unknown_user", "No user is called " + target + ".");
            }
            q.categoryId = ContentArea.CATEGORIES[ContentArea.CATEGORIES.length - 1][0];
            q.audience = "direct";
            q.recipients.add(to.id);
        }
        for (String name : new String[] {"facebook_friends", "invited", "contacts"}) {
            for (String id : csv(call.param(name))) {
                Store.User to = findUser(id);
                if (to != null && to != user) {
                    q.recipients.add(to.id);
                }
            }
        }
        q.contacts.addAll(csv(call.param("contacts")));
        store.questions.put(q.id, q);
        Map<String, Object> json = json(call, q, user);
        json.put("question_id", q.id);
        return Reply.data(json);
    }

    /** A user by id, e-mail address or shown name. */
    private Store.User findUser(String key) {
        for (Store.User user : store.users.values()) {
            if (user.id.equals(key) || (user.email != null && user.email.equalsIgnoreCase(key))
                    || user.name().equalsIgnoreCase(key)) {
                return user;
            }
        }
        return null;
    }

    /** A question as model/Question parses it, seen by viewer (whose answer it carries, if any). */
    Map<String, Object> json(Call call, Store.Question q, Store.User viewer) {
        int[] votes = new int[CHOICES.length];
        int total = 0;
        int unseen = 0;
        int newReplies = 0;
        Store.Answer own = answerOf(q, viewer);
        for (Store.Answer answer : store.answers.values()) {
            if (answer.questionId.equals(q.id)) {
                votes[answer.value]++;
                total++;
                unseen += answer.seenBy.contains(q.userId) ? 0 : 1;
                if (viewer.id.equals(q.userId) || answer == own) {
                    newReplies += AnswerArea.unseenReplies(answer, viewer);
                }
            }
        }
        List<Object> choices = new ArrayList<>();
        for (int i = 0; i < CHOICES.length; i++) {
            choices.add(Json.obj("label", CHOICES[i], "value", i, "num_votes", votes[i]));
        }
        Map<String, Object> category = ContentArea.categoryJson(q.categoryId);
        Map<String, Object> json = Json.obj("id", q.id, "question", q.text, "category_id", q.categoryId,
                "category_name", ((String) category.get("name")).replace("&amp;", "&"), "gender", q.gender == null ? "" : q.gender,
                "total_votes", String.valueOf(total), "user", UserArea.json(call, store.users.get(q.userId)),
                "was_recategorized", q.recategorized, "choices", Json.obj("choice", choices),
                "num_notifications", viewer.id.equals(q.userId) ? unseen : 0, "num_new_replies", newReplies,
                "is_closed", q.closed, "is_disabled", q.disabled, "is_direct", "direct".equals(q.audience),
                "is_pending", pendingReview(q), "created", String.valueOf(q.created));
        if (q.imageId != null) {
            json.put("images", Store.imagesJson(call.base(), q.imageId));
        }
        if (own != null) {
            json.put("answer", AnswerArea.json(call, own, viewer));
        }
        return json;
    }
}
