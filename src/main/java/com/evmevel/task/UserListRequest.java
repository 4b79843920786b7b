/*
 * Loads the users who gave a post a thumb from /posts/thumbs and returns the answer wrapped
 * together with that user list.
 */
package com.evmevel.task;

import com.evmevel.model.User;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.RestClient;
import com.evmevel.service.WebServiceResponseList;

/**
 * Loads the users who gave the post params[0] a thumb.
 */
public class UserListRequest extends WebServiceTask<String, WebServiceResponseList<User>> {

    @Override
    protected WebServiceResponseList<User> doInBackground(String... params) {
        RestClient client = call(RequestMethod.GET, "/posts/thumbs", "post_id", params[0]);
        WebServiceResponseList<User> result = new WebServiceResponseList<User>(client);
        // users() gives an empty list when the answer holds no users, so the list passed here is
        // never null.
        result.setItems(users(client));
        return result;
    }
}
