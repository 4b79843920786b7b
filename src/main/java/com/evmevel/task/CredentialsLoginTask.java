package com.evmevel.task;

import android.content.Context;

import com.evmevel.service.RequestMethod;

/**
 * Signs in with an e-mail address and password (execute(email, password)); the result is a
 * WebServiceResponseUser.
 */
public class CredentialsLoginTask extends WebServiceTask<String, Object> {

    private final Context context;

    public CredentialsLoginTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(String... params) {
        return signIn(context, call(RequestMethod.POST, true, "/users/login", "email", params[0],
                "password", params[1]), params[0]);
    }
}
