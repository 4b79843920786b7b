/*
 * Wraps the friend endpoints: each method builds a request carrying the session token through
 * BaseService, runs it with the caller's receiver and turns the answer into a boolean, a status, a
 * count as text or a FriendListResponse. Writes go through QuestionService.post, which reports the
 * status only; reads that throw fall back to false, an empty list or a result holding only the
 * request's status.
 */
package com.evmevel.service;

import com.evmevel.util.JsonParser;

public class FriendService extends BaseService {

    public FriendService() {
        super();
    }

    public boolean isFriend(CallbackReceiver callback, String userId) {
        ApiRequest request = userRequest("/friends/isfriend", userId);
        try {
            request.execute(HttpMethod.GET, callback);
            // Both the success check and the is_friend field must hold; a body without that field
            // throws, and the method returns false.
            return request.isSuccess() && JsonParser.getData(request.getResponseBody()).getBoolean("is_friend");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public ServiceResult requestFriend(CallbackReceiver callback, String userId) {
        return QuestionService.post(callback, userRequest("/friends/request", userId));
    }

    /** Accepts the requests of the given users (comma-joined ids). */
    public ServiceResult acceptFriend(CallbackReceiver callback, String userIds) {
        return QuestionService.post(callback, userRequest("/friends/accept", userIds));
    }

    public ServiceResult declineFriend(CallbackReceiver callback, String userId) {
        return QuestionService.post(callback, userRequest("/friends/decline", userId));
    }

    public ServiceResult removeFriend(CallbackReceiver callback, String userId) {
        return QuestionService.post(callback, userRequest("/friends/remove", userId));
    }

    /** The body is the number of friend requests waiting, as text. */
    public ServiceResult getRequestCount(CallbackReceiver callback) {
        ServiceResult result = new ServiceResult();
        ApiRequest request = newRequest("/friends/requests/count");
        try {
            request.execute(HttpMethod.GET, callback);
            // The status is copied before the body, so an unsuccessful call still reports its code
            // while the body stays unset.
            result.setStatus(request.getStatusCode2());
            if (request.isSuccess()) {
                // Surrounding whitespace is dropped, so a body of "3\n" gives "3".
                result.setBody(request.getResponseBody().trim());
            }
        } catch (Exception e) {
            // The status is read from the request even after an exception, as on the normal path.
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

    /** The users who asked to be friends. */
    public FriendListResponse getFriendRequests(CallbackReceiver callback) {
        return getFriendList(callback, newRequest("/friends/requests"));
    }

    public FriendListResponse getFriends(CallbackReceiver callback) {
        return getFriendList(callback, newRequest("/friends/get"));
    }

    /** The user's friends on a network ("facebook", "twitter"...); isUser() tells members from people to invite. */
    public FriendListResponse findFriends(CallbackReceiver callback, String method, String offset) {
        ApiRequest request = newRequest("/friends/find");
        request.addParam("method", method);
        // offset is sent as given, as text, to page through a long list.
        request.addParam("offset", offset);
        return getFriendList(callback, request);
    }

    /** Invites someone to the app through a network ("facebook", "twitter", "sms", "email"). */
    public boolean inviteFriend(CallbackReceiver callback, String via, String token) {
        ApiRequest request = newRequest("/friends/invite");
        request.addParam("method", via);
        request.addParam("to", token);
        // Only whether the call succeeded reaches the caller; the status code itself is dropped.
        return QuestionService.post(callback, request).isSuccess();
    }

    private ApiRequest userRequest(String path, String userId) {
        ApiRequest request = newRequest(path);
        // Every single-user call sends its id as user_id; acceptFriend puts its comma-joined list
        // in the same field.
        request.addParam("user_id", userId);
        return request;
    }

    private FriendListResponse getFriendList(CallbackReceiver callback, ApiRequest request) {
        try {
            request.execute(HttpMethod.GET, callback);
            return new FriendListResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when execute throws: an empty list built without the request.
        return new FriendListResponse();
    }
}
