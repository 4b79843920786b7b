package com.evmevel.service;

import com.evmevel.UserSession;

/**
 * Builds the requests of the services: the path on the API's base URL (ServerConfig) and, once
 * signed in, the session's access token.
 */
public class BaseService {

    public BaseService() {
    }

    protected ApiRequest newRequest(String path) {
        return newRequest(path, true);
    }

    /** withToken is false for the calls made before there is a session (register, login...). */
    protected ApiRequest newRequest(String path, boolean withToken) {
        ApiRequest request = new ApiRequest(ServerConfig.apiUrl() + path);
        if (withToken) {
            addToken(request);
        }
        return request;
    }

    protected ImageUploadRequest newUploadRequest(String path) {
        ImageUploadRequest request = new ImageUploadRequest(ServerConfig.apiUrl() + path);
        addToken(request);
        return request;
    }

    private static void addToken(ApiRequest request) {
        String token = UserSession.getInstance().getAccessToken();
        if (token != null) {
            request.addParam(ParamKeys.ACCESS_TOKEN, token);
        }
    }
}
