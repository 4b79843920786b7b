/*
 * Sends a multipart POST through ApiRequest's performRequest and 403 check. The body carries one
 * file as the part named image, plus each added param as a string part, and each added header is
 * set on the request. Offline calls are handled as in the parent, but only POST does anything
 * here; any other method returns without sending a request.
 */
package com.evmevel.service;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import com.evmevel.util.NetworkUtils;

public class ImageUploadRequest extends ApiRequest {

    /**
     * Set through setImageFile and setImageName before execute; the FileBody is built from them
     * when the request is sent.
     */
    File imageFile;
    String imageName;

    public ImageUploadRequest(String url) {
        super(url);
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Overrides only the two-argument form; execute(method, callback, ssl) still runs ApiRequest's
     * GET/POST building and leaves the image out.
     */
    @Override
    public void execute(HttpMethod method, CallbackReceiver callback) throws UnsupportedEncodingException {
        if (!NetworkUtils.isNetworkConnected((Context) (callback.getCallback()))) {
            if (!networkErrorNotified) {
                networkErrorNotified = true;
                callback.send(0, null);
            }
        } else {
            HttpUriRequest httpRequest = null;
            switch (method) {
                case POST: {
                    HttpPost post = new HttpPost(url);
                    MultipartEntity entity = new MultipartEntity();
                    entity.addPart("image", new FileBody(imageFile, imageName));
                    for (Iterator it = headers.iterator(); it.hasNext(); ) {
                        RequestParam param = (RequestParam) it.next();
                        post.addHeader(param.getName(), param.getValue());
                    }
                    for (Iterator it = params.iterator(); it.hasNext(); ) {
                        RequestParam param = (RequestParam) it.next();
                        // Param values go out as plain string parts, and the encoded flag is not
                        // read.
                        entity.addPart(param.getName(), new StringBody(param.getValue()));
                    }
                    post.setEntity(entity);
                    httpRequest = post;
                    performRequest(httpRequest, url, false, callback.getContext());
                    notifyIfDisabled(callback);
                    break;
                }
            }
        }
    }
}
