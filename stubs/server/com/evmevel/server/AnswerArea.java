/*
 * Part of the stand-in web API server (stubs/server): answers (votes with an optional comment,
 * helpful marks, closing) and the conversations of replies on them.
 */
package com.evmevel.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnswerArea implements Area {

    private final Store store;

    public AnswerArea(Store store) {
        this.store = store;
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/answers/add", this::add);
        routes.put("/answers/get", call -> Reply.data(json(call, answer(call), call.user())));
        routes.put("/answers/helpful", call -> {
            Store.Answer answer = answer(call);
            if (!store.questions.get(answer.questionId).userId.equals(call.user().id)) {
                return Reply.forbidden("not_owner", "Only the asker can mark an answer helpful.");
            }
            answer.helpful = true;
            return Reply.ok();
        });
        routes.put("/answers/close", call -> {
            Store.Answer answer = answer(call);
            if (!answer.userId.equals(call.user().id)) {
                return Reply.forbidden("not_owner", "Only the one who answered can remove it.");
            }
            answer.closed = true;
            return Reply.ok();
        });
        routes.put("/answers/closeconversation", call -> {
            participant(call, answer(call)).conversationClosed = true;
            return Reply.ok();
        });
        routes.put("/replies/get", call -> {
            Store.User user = call.user();
            List<Object> replies = new ArrayList<>();
            for (Store.Message message : participant(call, answer(call)).replies) {
                message.seenBy.add(user.id);
                Map<String, Object> json = Json.obj("id", message.id, "text", message.text,
                        "user", UserArea.json(call, store.users.get(message.userId)), "date", String.valueOf(message.date));
                if (message.imageId != null) {
                    json.put("images", Store.imagesJson(call.base(), message.imageId));
                }
                replies.add(json);
            }
            return Reply.list("reply", replies);
        });
        routes.put("/replies/add", call -> {
            Store.Answer answer = participant(call, answer(call));
            if (answer.conversationClosed) {
                return Reply.forbidden("conversation_closed", "This conversation is closed.");
            }
            byte[] image = call.files.get("image");
            Store.Message message = new Store.Message();
            message.id = store.newId();
            message.userId = call.user().id;
            message.text = call.param("text") == null ? "" : call.param("text");
            message.imageId = image == null ? null : store.saveImage(image);
            message.date = System.currentTimeMillis() / 1000;
            message.seenBy.add(message.userId);
            answer.replies.add(message);
            return Reply.ok();
        });
    }

    private Store.Answer answer(Call call) {
        Store.Answer answer = store.answers.get(call.required("answer_id"));
        if (answer == null) {
            throw Reply.forbidden("unknown_answer", "No such answer.");
        }
        return answer;
    }

    /** Only the asker and the one who answered take part in the conversation on an answer. */
    private Store.Answer participant(Call call, Store.Answer answer) {
        String id = call.user().id;
        if (!id.equals(answer.userId) && !id.equals(store.questions.get(answer.questionId).userId)) {
            throw Reply.forbidden("not_participant", "This conversation is not yours.");
        }
        return answer;
    }

    private Reply add(Call call) {
        Store.User user = call.user();
        Store.Question q = store.questions.get(call.required("question_id"));
        int value = QuestionArea.number(call.param("value"));
        if (q == null || q.closed || q.disabled) {
            return Reply.forbidden("question_closed", "This question takes no more votes.");
        }
        if (q.userId.equals(user.id) || value < 0 || value >= QuestionArea.CHOICES.length) {
            return Reply.forbidden("invalid_vote", "This vote can't be taken.");
        }
        for (Store.Answer other : store.answers.values()) {
            if (other.questionId.equals(q.id) && other.userId.equals(user.id)) {
                return Reply.forbidden("already_voted", "You already voted on this question.");
            }
        }
        Store.Answer answer = new Store.Answer();
        answer.id = store.newId();
        answer.questionId = q.id;
        answer.userId = user.id;
        answer.value = value;
        answer.comment = call.param("comment") == null ? "" : call.param("comment");
        answer.date = System.currentTimeMillis() / 1000;
        store.answers.put(answer.id, answer);
        return Reply.data(json(call, answer, user));
    }

    static int unseenReplies(Store.Answer answer, Store.User viewer) {
        int count = 0;
        for (Store.Message message : answer.replies) {
            count += message.seenBy.contains(viewer.id) ? 0 : 1;
        }
        return count;
    }

    /** An answer as model/Comment parses it. */
    static Map<String, Object> json(Call call, Store.Answer answer, Store.User viewer) {
        String askerId = call.store.questions.get(answer.questionId).userId;
        return Json.obj("id", answer.id, "choice_id", String.valueOf(answer.value), "comment", answer.comment,
                "value", answer.value, "is_helpful", answer.helpful, "is_best", answer.helpful,
                "is_new", !answer.seenBy.contains(askerId), "num_replies", answer.replies.size(),
                "num_new_replies", unseenReplies(answer, viewer),
                "user", UserArea.json(call, call.store.users.get(answer.userId)),
                "is_closed", answer.conversationClosed, "question_id", answer.questionId,
                "date", String.valueOf(answer.date));
    }
}
