package com.evmevel.service;

/** The answer to a RestClient request (layer C): its HTTP status and body. */
public class WebServiceResponse {

    private int statusCode = -1;
    private String body;

    public WebServiceResponse() {
    }

    /** Takes the status and body of the request the client made. */
    public WebServiceResponse(HttpClientBase client) {
        setResponse(client);
    }

    public void setResponse(HttpClientBase client) {
        statusCode = client.getResponseCode();
        body = client.getResponse();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        return statusCode == 200;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    /** The server took the request's credentials (a refused sign-in answers 403). */
    public boolean isAuthenticated() {
        return isSuccess();
    }
}
