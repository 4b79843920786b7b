package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Unlinks the network params[0] ("facebook", "twitter") from the signed-in user.
 */
public class DisconnectNetworkTask extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/users/disconnect", "method", params[0]));
    }
}
