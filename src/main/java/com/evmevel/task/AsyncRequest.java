package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Gives the post params[0] the signed-in user's thumb, params[1]: "u" (up) or "d" (down).
 */
public class AsyncRequest extends WebServiceTask<String, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(String... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/posts/thumb", "post_id", params[0],
                "thumb", params[1]));
    }
}
