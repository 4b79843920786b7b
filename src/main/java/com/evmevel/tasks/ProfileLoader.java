/*
 * Loads a question, one answer to it and that answer's replies in order on a background thread,
 * publishing each one as soon as it arrives. Each stage runs only if the stage before produced a
 * value, so a missing question stops the whole chain. The pieces go through publishProgress, which
 * the framework delivers on the main thread to onProgressUpdate, and the task's own return value
 * is always null.
 */
package com.evmevel.tasks;

import android.os.AsyncTask;

import com.evmevel.model.Comment;
import com.evmevel.model.Question;
import com.evmevel.service.AnswerService;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendService;
import com.evmevel.service.PagedResponse;
import com.evmevel.service.QuestionService;
import com.evmevel.service.ReplyService;

import java.util.ArrayList;
import java.util.List;

public class ProfileLoader extends
        AsyncTask<String, Object, Long> {

    protected CallbackReceiver service;

    @Override
    protected Long doInBackground(String... args) {
        return loadProfile(args);
    }

    public ProfileLoader(CallbackReceiver service) {
        this.service = service;
    }

    protected Long loadProfile(String... args) {
        // Needs two arguments, the question id first and then the answer id; fewer than two throws
        // ArrayIndexOutOfBoundsException.
        String questionId = args[0];
        String answerId = args[1];

        Question question = loadFirstResult(questionId);
        if (question != null) {
            publishProgress(question);

            Comment comment = loadDetails(answerId);
            if (comment != null) {
                publishProgress(comment);

                // The friend lookup for the answer's author runs between publishing the answer and
                // loading its replies.
                isFriend(comment.getUser().getUserId());

                ArrayList replies = loadList(answerId);
                if (replies != null) {
                    publishProgress(replies);
                }
            }
        }
        return null;
    }

    private Question loadFirstResult(String questionId) {
        Question result = null;
        PagedResponse response = new QuestionService().getQuestion(service,
                questionId);
        // A failed or empty response yields null, which ends loadProfile early.
        if (response.isSuccess()) {
            List items = response.getItems();
            if (items != null && items.size() > 0) {
                result = (Question) items.get(0);
            }
        }
        return result;
    }

    private Comment loadDetails(String answerId) {
        Comment result = null;
        PagedResponse response = new AnswerService().getAnswer(service,
                answerId);
        // Only the first item of a successful response is used.
        if (response.isSuccess())
            result = (Comment) response.getItems().get(0);
        return result;
    }

    private ArrayList loadList(String answerId) {
        ArrayList result = null;
        PagedResponse response = new ReplyService()
                .getReply(service, answerId);
        if (response.isSuccess())
            result = (ArrayList) response.getItems();
        return result;
    }

    private boolean isFriend(String hisUserId) {
        return new FriendService().isFriend(service, hisUserId);
    }
}
