/*
 * Holds a Post parsed from a raw response string; getPost returns null until parsePost has been
 * called.
 */
package com.evmevel.service;

import com.evmevel.model.Post;
import com.evmevel.util.JsonUtils;

/**
 * Response containing a post.
 */
public class WebServiceResponsePost extends WebServiceResponse {

    private Post post;

    public void parsePost(String response) {
        post = JsonUtils.parsePostJson(response);
    }

    public Post getPost() {
        return post;
    }
}
