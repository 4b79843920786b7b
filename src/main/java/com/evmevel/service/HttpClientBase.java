/*
 * Collects parameters in order; createRequest then turns them into a form-encoded POST body or a
 * GET query string, and performRequest sends the request through PinnedHttpClient and keeps the
 * status and UTF-8 body in responseCode and response. Both steps are protected, so a subclass runs
 * them, createRequest first. On a first call that gets no answer, response stays null and
 * responseCode 0.
 */
package com.evmevel.service;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HTTP;

import com.evmevel.UserSession;
import com.evmevel.service.ssl.PinnedHttpClient;

/**
 * The HTTP part of RestClient: builds a GET (query string) or POST (form) request on the API's base
 * URL (ServerConfig) unless the url is absolute, sends it with the session's token (in an
 * "Authorization: Bearer" header, left out for sign-in requests) and keeps the status and body.
 */
public class HttpClientBase {

    protected String url;
    /**
     * Kept in insertion order, duplicates included; the form body and the query string both follow
     * that order.
     */
    protected ArrayList<RequestParam> params = new ArrayList<RequestParam>();
    protected String response;
    protected int responseCode;

    public HttpClientBase(String url) {
        this.url = url;
    }

    public void addParam(String name, String value) {
        addParam(name, value, true);
    }

    /**
     * encode false leaves the value raw in a GET query string; a POST form body encodes every
     * parameter whatever this flag says.
     */
    public void addParam(String name, String value, boolean encode) {
        params.add(new RequestParam(name, value, encode));
    }

    public String getResponse() {
        return response;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** connection is the receiver of connection changes the request was made under. */
    protected HttpUriRequest createRequest(RequestMethod method, Context context,
            com.github.bellatix.support.http.c connection) {
        String target = url.startsWith("http") ? url : ServerConfig.apiUrl() + url;
        try {
            if (method == RequestMethod.POST) {
                HttpPost post = new HttpPost(target);
                post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                return post;
            }
            StringBuilder query = new StringBuilder();
            for (RequestParam param : params) {
                // For example, a=1 and b="x y", both encoded, give "?a=1&b=x+y", since URLEncoder
                // turns spaces into +.
                query.append(query.length() == 0 ? "?" : "&").append(param.getName()).append('=')
                        .append(param.encoded ? URLEncoder.encode(param.getValue(), "UTF-8") : param.getValue());
            }
            return new HttpGet(target + query);
        } catch (Exception e) {
            // Encoding failures come back unchecked, with the cause kept.
            throw new IllegalArgumentException(e);
        }
    }

    protected void performRequest(HttpUriRequest request, boolean isSignInRequest, Context context) {
        String token = UserSession.getInstance().getAccessToken();
        // Sign-in requests go out without the header even when a token is held.
        if (!isSignInRequest && token != null) {
            request.addHeader("Authorization", "Bearer " + token);
        }
        // A new client for each request; the finally shuts its connection manager down whether or
        // not the call succeeded.
        HttpClient client = new PinnedHttpClient(context);
        try {
            HttpResponse httpResponse = client.execute(request);
            responseCode = httpResponse.getStatusLine().getStatusCode();
            HttpEntity entity = httpResponse.getEntity();
            if (entity != null) {
                InputStream in = entity.getContent();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the body in 4096-byte chunks until the stream ends.
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
                in.close();
                // Decoded as UTF-8 whatever charset the server declares.
                response = out.toString("UTF-8");
            }
        } catch (Exception e) {
            // Failures are only printed: if reading the body throws, responseCode is already set
            // but response keeps its earlier value.
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
