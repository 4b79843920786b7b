package com.evmevel.task;

import com.evmevel.model.User;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.RestClient;

/**
 * Loads the signed-in user with the settings the settings screens show; null when the call fails.
 */
public class GetUserTask extends WebServiceTask<String, User> {

    @Override
    protected User doInBackground(String... params) {
        RestClient client = call(RequestMethod.POST, "/users/settings");
        return client.getResponseCode() == 200 ? new User(json(client)) : null;
    }
}
