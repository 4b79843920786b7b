package com.evmevel.task;

import com.evmevel.model.User;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.RestClient;

/**
 * Loads the user whose id is params[0], with the counts the achievements screens show; null when
 * the call fails.
 */
public abstract class UserLoader extends WebServiceTask<String, User> {

    @Override
    protected User doInBackground(String... params) {
        RestClient client = call(RequestMethod.POST, "/users/get", "user_id", params[0], "advisor_category_id", "0");
        return client.getResponseCode() == 200 ? new User(json(client)) : null;
    }

    @Override
    protected void onResult(User user) {
        onUserLoaded(user);
    }

    protected abstract void onUserLoaded(User user);
}
