package com.evmevel.task;

import com.evmevel.model.User;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.RestClient;
import com.evmevel.service.WebServiceResponseList;

/**
 * The signed-in user's friends and the user, most helpful first; start("true") keeps only the
 * friends whose answers were marked helpful (the top friend advisors).
 */
public class AdvisorsTask extends WebServiceTask<String, WebServiceResponseList<User>> {

    @Override
    protected WebServiceResponseList<User> doInBackground(String... params) {
        RestClient client = call(RequestMethod.GET, "/friends/leaderboard", "advisors",
                params.length > 0 ? params[0] : null);
        WebServiceResponseList<User> result = new WebServiceResponseList<User>(client);
        result.setItems(users(client));
        return result;
    }

    @Override
    protected void onResult(WebServiceResponseList<User> response) {
        onAdvisorsLoaded(response);
    }

    protected void onAdvisorsLoaded(WebServiceResponseList<User> response) {
        onFriendsLoaded(response);
    }

    protected void onFriendsLoaded(WebServiceResponseList<User> response) {
    }
}
