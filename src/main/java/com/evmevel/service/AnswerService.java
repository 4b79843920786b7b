package com.evmevel.service;

import com.evmevel.util.JsonParser;

public class AnswerService extends BaseService {

    public AnswerService() {
        super();
    }

    /** Votes on a question: choice 0 = down, 1 = up, 2 = neutral, with an optional comment. */
    public ServiceResult addAnswer(CallbackReceiver callback, String comment, String questionId, int choice) {
        ApiRequest request = newRequest("/answers/add");
        request.addParam("question_id", questionId);
        request.addParam("value", String.valueOf(choice));
        if (comment != null) {
            request.addParam("comment", comment);
        }
        return QuestionService.post(callback, request);
    }

    /** Items hold the one answer; a body that fails to parse leaves them empty. */
    public PagedResponse getAnswer(CallbackReceiver callback, String answerId) {
        PagedResponse response = new PagedResponse();
        ApiRequest request = answerRequest("/answers/get", answerId);
        try {
            request.execute(HttpMethod.GET, callback);
            response = new PagedResponse(request);
            if (request.isSuccess()) {
                JsonParser.parseAnswer(response, request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /** The asker stars an answer as helpful. */
    public ServiceResult markHelpful(CallbackReceiver callback, String answerId) {
        return QuestionService.post(callback, answerRequest("/answers/helpful", answerId));
    }

    /** Removes the user's own answer from their results. */
    public ServiceResult closeAnswer(CallbackReceiver callback, String answerId) {
        return QuestionService.post(callback, answerRequest("/answers/close", answerId));
    }

    /** Closes the conversation on an answer: no more replies can be added to it. */
    public ServiceResult getBlockedReplies(CallbackReceiver callback, String answerId) {
        return QuestionService.post(callback, answerRequest("/answers/closeconversation", answerId));
    }

    private ApiRequest answerRequest(String path, String answerId) {
        ApiRequest request = newRequest(path);
        request.addParam("answer_id", answerId);
        return request;
    }
}
