package com.evmevel.task;

import com.evmevel.service.RequestMethod;
import com.evmevel.service.RestClient;
import com.evmevel.service.WebServiceResponsePost;

/**
 * Loads the post params[0] as the signed-in user sees it (with the user's own thumb, if any).
 */
public class PostRequest extends WebServiceTask<String, WebServiceResponsePost> {

    @Override
    protected WebServiceResponsePost doInBackground(String... params) {
        RestClient client = call(RequestMethod.GET, "/posts/get", "post_id", params[0]);
        WebServiceResponsePost response = new WebServiceResponsePost();
        response.setResponse(client);
        response.parsePost(client.getResponse());
        return response;
    }
}
