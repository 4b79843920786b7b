package com.evmevel.service;

import java.io.File;

import com.evmevel.util.JsonParser;

public class ReplyService extends BaseService {

    public ReplyService() {
        super();
    }

    /** Items hold the replies of the conversation on an answer, oldest first. */
    public PagedResponse getReply(CallbackReceiver callback, String answerId) {
        PagedResponse response = new PagedResponse();
        ApiRequest request = newRequest("/replies/get");
        request.addParam("answer_id", answerId);
        try {
            request.execute(HttpMethod.GET, callback);
            response = new PagedResponse(request);
            if (request.isSuccess()) {
                JsonParser.parseReplies(response, request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /** Replies with a text, or with a photo when image is given (sent as an upload). */
    public ServiceResult addReply(CallbackReceiver callback, String answerId, String text, File image) {
        ApiRequest request;
        if (image != null) {
            ImageUploadRequest upload = newUploadRequest("/replies/add");
            upload.setImageFile(image);
            upload.setImageName("image/jpeg");
            request = upload;
        } else {
            request = newRequest("/replies/add");
            request.addParam("text", text);
        }
        request.addParam("answer_id", answerId);
        return QuestionService.post(callback, request);
    }
}
