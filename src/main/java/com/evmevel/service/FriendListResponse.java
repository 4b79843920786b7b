/*
 * Holds the friends a friend call returned: the request constructor reads them from a successful
 * body, and the no-argument one gives an empty list for a call that never ran.
 */
package com.evmevel.service;

import com.evmevel.model.Friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A list of friends, parsed from {"data": {"friend": [...]}}. */
public class FriendListResponse extends ServiceResult {

    /**
     * Only ever set here, so getFriends never returns null and a failed call reads as no friends.
     */
    private List<Friend> friends = new ArrayList<Friend>();

    public FriendListResponse() {
        super();
    }

    /** Keeps the request's status; on 200, reads the friends of its body. */
    public FriendListResponse(ApiRequest request) {
        super(request);
        if (isSuccess()) {
            try {
                JSONArray array = new JSONObject(request.getResponseBody()).getJSONObject("data").getJSONArray("friend");
                for (int i = 0; i < array.length(); i++) {
                    friends.add(new Friend(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                // A parse error keeps any friends read before it; the status stays as the request
                // set it.
                e.printStackTrace();
            }
        }
    }

    public List<Friend> getFriends() {
        return friends;
    }
}
