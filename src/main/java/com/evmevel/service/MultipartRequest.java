package com.evmevel.service;

import android.content.Context;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * A RestClient request sent as a multipart form with a photo: the newer screens' posts, which the
 * web API keeps as questions ("/questions/add").
 */
public class MultipartRequest extends RestClient {

    private File image;

    public MultipartRequest() {
        super("/questions/add");
    }

    /**
     * Posts text with the photo in image to the category: type is "u" or "d" for a thumbs up or
     * down post, "q" for a question; share names the networks to share to ("twitter,facebook"),
     * audience the gender asked; a null value is left out. Runs on the calling thread.
     */
    public WebServiceResponse postQuestion(String text, File image, String categoryId, String type, boolean isPublic,
            boolean anonymous, String share, String audience, String facebookFriends, String invited,
            String latitude, String longitude) {
        this.image = image;
        String[] namesAndValues = {"question", text, "target", categoryId, "type", type,
                "public", isPublic ? "1" : "0", "anonymous", anonymous ? "1" : "0", "share", share,
                "audience", audience, "facebook_friends", facebookFriends, "invited", invited,
                "latitude", latitude, "longitude", longitude};
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                addParam(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        execute(RequestMethod.POST);
        return new WebServiceResponse(this);
    }

    @Override
    protected HttpUriRequest createRequest(RequestMethod method, Context context,
            com.github.bellatix.support.http.c connection) {
        HttpPost post = new HttpPost(ServerConfig.apiUrl() + url);
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("image", new FileBody(image, "image/jpeg"));
        try {
            for (RequestParam param : params) {
                entity.addPart(param.getName(), new StringBody(param.getValue(), Charset.forName("UTF-8")));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        post.setEntity(entity);
        return post;
    }
}
