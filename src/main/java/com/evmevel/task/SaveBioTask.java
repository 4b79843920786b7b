/*
 * Posts the text as the only "bio" parameter to /users/update; a null bio is dropped by call, so
 * the request then has no parameters.
 */
package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Saves the signed-in user's bio, params[0].
 */
public class SaveBioTask extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/users/update", "bio", params[0]));
    }
}
