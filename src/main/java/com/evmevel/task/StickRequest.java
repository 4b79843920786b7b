package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Tacks the post params[0] to the top of the signed-in user's profile (params[1] "true") or
 * untacks it ("false").
 */
public class StickRequest extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/posts/stick", "post_id", params[0],
                "tack", params[1]));
    }
}
