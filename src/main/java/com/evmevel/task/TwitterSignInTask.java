package com.evmevel.task;

import android.content.Context;

import com.evmevel.service.RequestMethod;

/**
 * Signs in the user who linked the Twitter account execute(twitter user id, screen name); a
 * Twitter account that no user linked is refused with 403. The result is a WebServiceResponseUser.
 */
public class TwitterSignInTask extends WebServiceTask<String, Object> {

    private final Context context;

    public TwitterSignInTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(String... params) {
        return signIn(context, call(RequestMethod.POST, true, "/users/logintwitter", "twitter_id", params[0],
                "screen_name", params[1]), null);
    }
}
