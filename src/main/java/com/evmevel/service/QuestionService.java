package com.evmevel.service;

import java.io.File;
import java.util.Set;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

import com.evmevel.util.JsonParser;
import com.evmevel.util.StringUtil;

public class QuestionService extends BaseService {

    public QuestionService() {
        super();
    }

    /** Items hold the one question; a body that fails to parse leaves them empty. */
    public PagedResponse getQuestion(CallbackReceiver callback, String questionId) {
        PagedResponse response = new PagedResponse();
        ApiRequest request = newRequest("/questions/get");
        request.addParam("question_id", questionId);
        try {
            request.execute(HttpMethod.GET, callback);
            response = new PagedResponse(request);
            if (request.isSuccess()) {
                JsonParser.parseQuestion(response, request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /** The questions the user asked, newest first ("results: you asked"). */
    public PagedResponse getAskedQuestions(CallbackReceiver callback, String limit, String offset) {
        return getQuestions(callback, newRequest("/questions/asked"), limit, offset);
    }

    /** The questions the user answered, each with the user's answer ("results: you helped"). */
    public PagedResponse queryPeople(CallbackReceiver callback, String limit, String offset) {
        return getQuestions(callback, newRequest("/questions/answered"), limit, offset);
    }

    /** Public questions to vote on in the given categories (comma-joined ids), leaving out the given ids. */
    public PagedResponse getPublicStream(CallbackReceiver callback, String categoryIds, String limit, String excludeIds) {
        ApiRequest request = newRequest("/questions/public");
        request.addParam("category_ids", categoryIds);
        request.addParam("exclude_ids", excludeIds);
        return getQuestions(callback, request, limit, "0");
    }

    /**
     * Questions friends sent the user, older than lastId (all when empty), leaving out the given
     * ids; the total and the votes pending come with them.
     */
    public PagedResponse getFriendStream(CallbackReceiver callback, String limit, String lastId, String excludeIds) {
        ApiRequest request = newRequest("/questions/friends");
        request.addParam("last_id", lastId);
        request.addParam("exclude_ids", excludeIds);
        PagedResponse response = getQuestions(callback, request, limit, "0");
        if (response.isSuccess()) {
            try {
                JSONObject data = JsonParser.getData(request.getResponseBody());
                response.setTotalCount(data.getInt("total_count"));
                response.setVoteCount(data.getInt("vote_count"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /** The number of friend questions still to vote on; 0 when it can't be had. */
    public Integer getFriendStreamCount(CallbackReceiver callback) {
        ApiRequest request = newRequest("/questions/friends/count");
        try {
            request.execute(HttpMethod.GET, callback);
            if (request.isSuccess()) {
                return JsonParser.getData(request.getResponseBody()).getInt("count");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** The body holds the answers, {"data":{"answer":[...]}}; limit "0" asks for all of them. */
    public PagedResponse getAnswers(CallbackReceiver callback, String questionId, String offset, String limit,
            boolean helpfulOnly) {
        PagedResponse response = new PagedResponse();
        ApiRequest request = newRequest("/questions/answers");
        request.addParam("question_id", questionId);
        request.addParam("offset", offset);
        request.addParam("limit", limit);
        request.addParam("helpful_only", String.valueOf(helpfulOnly));
        try {
            request.execute(HttpMethod.GET, callback);
            response = new PagedResponse(request);
            response.setBody(request.getResponseBody());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Asks a question with its photo. target is a category id, or the user name of the one person a
     * direct question goes to; isPublic is "1" for the public stream; shareTargets names the
     * networks to post it to ("facebook,twitter"); the three sets are the Facebook friends, the
     * e-mail addresses and the phone contacts it is sent to.
     */
    public ServiceObjectResult postQuestion(CallbackReceiver callback, String text, File image, String target,
            String subcategoryId, String isPublic, String shareTargets, String audience, String questionType,
            Set<String> facebookFriends, Set<String> invited, Set<String> contacts) {
        ServiceObjectResult result = new ServiceObjectResult();
        ImageUploadRequest request = newUploadRequest("/questions/add");
        request.setImageFile(image);
        request.setImageName("image/jpeg");
        request.addParam("question", text);
        request.addParam("target", target);
        request.addParam("subcategory_id", subcategoryId);
        request.addParam("public", isPublic);
        request.addParam("share", shareTargets);
        request.addParam("audience", audience);
        request.addParam("type", questionType);
        request.addParam("facebook_friends", StringUtil.joinWithComma(facebookFriends));
        request.addParam("invited", StringUtil.joinWithComma(invited));
        request.addParam("contacts", StringUtil.joinWithComma(contacts));
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
            result.setBody(request.getResponseBody());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

    /** Sends a question to one more user (a friend), with a message. */
    public ServiceResult shareQuestion(CallbackReceiver callback, String userId, String questionId, String message) {
        ApiRequest request = newRequest("/questions/share");
        request.addParam("user_id", userId);
        request.addParam("question_id", questionId);
        request.addParam("message", message);
        return post(callback, request);
    }

    public ServiceResult closeQuestion(CallbackReceiver callback, String questionId) {
        return post(callback, questionRequest("/questions/close", questionId));
    }

    /** Removes one question from the user's friend questions. */
    public ServiceResult skipQuestion(CallbackReceiver callback, String questionId) {
        return post(callback, questionRequest("/questions/skip", questionId));
    }

    public ServiceResult skipAllQuestions(CallbackReceiver callback) {
        return post(callback, newRequest("/questions/skipall"));
    }

    public ServiceResult flagQuestion(CallbackReceiver callback, String questionId, String flagId) {
        ApiRequest request = questionRequest("/questions/flag", questionId);
        request.addParam("flag_id", flagId);
        return post(callback, request);
    }

    /** A moderator's call: takes the question out of every stream. */
    public ServiceResult disableQuestion(CallbackReceiver callback, String questionId, String flagId) {
        ApiRequest request = questionRequest("/questions/disable", questionId);
        request.addParam("flag_id", flagId);
        return post(callback, request);
    }

    public ServiceResult suggestCategory(CallbackReceiver callback, String questionId, String categoryId) {
        ApiRequest request = questionRequest("/questions/suggestcategory", questionId);
        request.addParam("category_id", categoryId);
        return post(callback, request);
    }

    /** A moderator's call: moves the question to another category. */
    public ServiceResult setCategory(CallbackReceiver callback, String questionId, String categoryId) {
        ApiRequest request = questionRequest("/questions/setcategory", questionId);
        request.addParam("category_id", categoryId);
        return post(callback, request);
    }

    private ApiRequest questionRequest(String path, String questionId) {
        ApiRequest request = newRequest(path);
        request.addParam("question_id", questionId);
        return request;
    }

    /** Items hold the questions of {"data":{"question":[...]}}. */
    private PagedResponse getQuestions(CallbackReceiver callback, ApiRequest request, String limit, String offset) {
        PagedResponse response = new PagedResponse();
        request.addParam("limit", limit);
        request.addParam("offset", offset);
        try {
            request.execute(HttpMethod.GET, callback);
            response = new PagedResponse(request);
            response.setBody(request.getResponseBody());
            if (request.getStatusCode2() == HttpStatus.SC_OK) {
                response.setItems(JsonParser.parseQuestions(request.getResponseBody()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /** Reports the status only. */
    static ServiceResult post(CallbackReceiver callback, ApiRequest request) {
        ServiceResult result = new ServiceResult();
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }
}
