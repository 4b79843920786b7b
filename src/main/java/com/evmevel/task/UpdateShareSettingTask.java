package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Sets one of the signed-in user's share settings: start(key, "true" or "false").
 */
public class UpdateShareSettingTask extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/users/sharesettings", "key", params[0],
                "value", params[1]));
    }
}
