package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponseFindFriends;

/**
 * Finds the signed-in user's friends on a network: start("facebook" or "twitter"), or
 * executeTask("email", comma-joined addresses) for the phone's contacts. Members come back with
 * isOnOA(), the others as people to invite.
 */
public class FindFriendsTask extends WebServiceTask<String, WebServiceResponseFindFriends> {

    @Override
    protected WebServiceResponseFindFriends doInBackground(String... params) {
        return new WebServiceResponseFindFriends(call(RequestMethod.GET, "/friends/find", "method", params[0],
                "offset", params.length > 1 ? params[1] : ""));
    }

    @Override
    protected void onResult(WebServiceResponseFindFriends response) {
        onFriendsLoaded(response);
    }

    protected void onFriendsLoaded(WebServiceResponseFindFriends response) {
        onFindFriendsResponse(response);
    }

    protected void onFindFriendsResponse(WebServiceResponseFindFriends response) {
    }
}
