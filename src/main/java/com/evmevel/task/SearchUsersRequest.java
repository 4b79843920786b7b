package com.evmevel.task;

import com.evmevel.model.User;
import com.evmevel.service.RequestMethod;

import java.util.List;

/**
 * Finds members by name or e-mail address, params[0].
 */
public class SearchUsersRequest extends WebServiceTask<String, List<User>> {

    @Override
    protected List<User> doInBackground(String... params) {
        return users(call(RequestMethod.POST, "/users/search", "text", params[0]));
    }
}
