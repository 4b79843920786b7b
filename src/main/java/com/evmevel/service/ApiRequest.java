/*
 * Builds one HTTP request from the name/value parameters and headers added to it, sends it with
 * PinnedHttpClient, and keeps the status code, reason phrase and body on the instance for reading
 * after execute returns. execute first checks connectivity through the callback's context. When
 * offline it sends code 0 to the callback only once, until a connected attempt clears the shared
 * static flag. After each GET or POST it checks for a 403 whose meta error type is user_disabled,
 * and then sends code 1 with that meta.
 */
package com.evmevel.service;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HTTP;

import com.evmevel.model.ApiMeta;
import com.evmevel.service.ssl.PinnedHttpClient;
import com.evmevel.util.JsonParser;
import com.evmevel.util.NetworkUtils;

public class ApiRequest {

    private static final String logTag = ApiRequest.class.getSimpleName();

    /**
     * Holds RequestParam entries; execute casts each element, so only RequestParam objects may be
     * put in this list or in headers.
     */
    protected ArrayList params;
    protected String url;
    protected ArrayList headers;
    /**
     * Static, so shared by every ApiRequest and ImageUploadRequest: once one offline call has
     * notified, later offline calls stay silent until a connected ApiRequest.execute resets it.
     */
    protected static boolean networkErrorNotified;

    private String reasonPhrase;
    /**
     * Stays 0 when no response arrives, so isSuccess is then false.
     */
    private int statusCode;
    private String responseBody;


    public ApiRequest(String url) {
        this.url = url;
        this.params = new ArrayList();
        this.headers = new ArrayList();
    }

    public boolean isSuccess() {
        return statusCode == HttpStatus.SC_OK;
    }

    public int getStatusCode2() {
        return statusCode;
    }

    public String getReasonPhrase2() {
        return reasonPhrase;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void addParam(String name, String value) {
        addParam(name, value, true);
    }

    /**
     * encode only matters for GET, where it decides whether the value is URL-encoded; the POST
     * form entity encodes every value regardless of it.
     */
    public void addParam(String name, String value, boolean encode) {
        params.add(new RequestParam(name, value, encode));
    }

    public void execute(HttpMethod method, CallbackReceiver resultReceiver) throws UnsupportedEncodingException {
        execute(method, resultReceiver, false);
    }

    public void execute(HttpMethod method, CallbackReceiver callback, boolean ssl) throws UnsupportedEncodingException {

        // Casts the callback's getCallback() to Context, so that object must be a Context.
        if (!NetworkUtils.isNetworkConnected((Context) (callback.getCallback()))) {
            if (!networkErrorNotified) {
                networkErrorNotified = true;
                callback.send(0, null);
            }
        } else {
            networkErrorNotified = false;

            HttpUriRequest httpRequest = null;
            switch (method) {
                case GET: {
                    String paramStr = "";
                    // Example: params a=1 and b=x y give ?a=1&b=x+y, appended to url; with no
                    // params the url is used as is.
                    if (!params.isEmpty()) {
                        paramStr += "?";
                        for (Iterator it = params.iterator(); it.hasNext(); ) {
                            RequestParam param = (RequestParam) it.next();
                            String paramVal = param.getValue();
                            // If UTF-8 encoding fails, the error is logged and the raw value is
                            // sent.
                            if (param.encoded) {
                                try {
                                    paramVal = URLEncoder.encode(paramVal, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    Log.e(logTag, "ERROR encoding param", e);
                                }
                            }
                            String paramString = param.getName() + "=" + paramVal;
                            // A length of 1 means only the question mark is there so far, so the
                            // first pair gets no ampersand.
                            if (paramStr.length() > 1) {
                                paramStr += "&" + paramString;
                            } else {
                                paramStr += paramString;
                            }
                        }
                    }
                    HttpGet get = new HttpGet(url + paramStr);
                    for (Iterator it = headers.iterator(); it.hasNext(); ) {
                        RequestParam param = (RequestParam) it.next();
                        get.addHeader(param.getName(), param.getValue());
                    }
                    httpRequest = get;
                    performRequest(httpRequest, url, ssl, callback.getContext());
                    notifyIfDisabled(callback);
                    break;
                }
                case POST: {
                    HttpPost post = new HttpPost(url);
                    for (Iterator it = headers.iterator(); it.hasNext(); ) {
                        RequestParam param = (RequestParam) it.next();
                        post.addHeader(param.getName(), param.getValue());
                    }

                    if (!params.isEmpty()) {
                        // RequestParam is a BasicNameValuePair, so the list is passed straight to
                        // the form entity; with no params the POST has no body.
                        post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    }
                    httpRequest = post;
                    performRequest(httpRequest, url, ssl, callback.getContext());
                    notifyIfDisabled(callback);
                    break;
                }
            }
        }
    }

    /**
     * Only a 403 that has a body is parsed; code 1 goes out only for error type user_disabled, and
     * other 403s send nothing.
     */
    protected void notifyIfDisabled(CallbackReceiver callback) {
        if (responseBody != null && HttpStatus.SC_FORBIDDEN == statusCode) {
            ApiMeta meta = JsonParser.parseMeta(responseBody);
            String errorReason = meta.getErrorType();
            if ("user_disabled".equals(errorReason)) {
                Bundle data = new Bundle();
                data.putParcelable("meta", meta);
                callback.send(1, data);
            }
        }
    }

    /**
     * Opens a new PinnedHttpClient for each call and shuts its connection manager down on success
     * and on each caught exception. A failure is only printed, so statusCode, reasonPhrase and
     * responseBody keep the values they had before.
     */
    protected void performRequest(HttpUriRequest httpRequest, String requestUrl, boolean ssl, Context context) {
        HttpClient httpClient = new PinnedHttpClient(context);
        HttpResponse response = null;
        try {
            response = httpClient.execute(httpRequest);
            statusCode = response.getStatusLine().getStatusCode();
            reasonPhrase = response.getStatusLine().getReasonPhrase();
            HttpEntity entity = response.getEntity();
            // With no entity, responseBody keeps its earlier value, which is null on a fresh
            // request.
            if (entity != null) {
                InputStream instream = entity.getContent();
                responseBody = readStream(instream);
                instream.close();
            }
            httpClient.getConnectionManager().shutdown();
        } catch (ClientProtocolException e) {
            httpClient.getConnectionManager().shutdown();
            e.printStackTrace();
        } catch (IOException e) {
            httpClient.getConnectionManager().shutdown();
            e.printStackTrace();
        }
    }

    /**
     * Reads with the platform default charset and ends every line with a newline, so a body of ab,
     * CRLF, cd comes back as ab, newline, cd, newline. A read error keeps what was read so far,
     * and the stream is closed in every case.
     */
    private static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return sb.toString();
    }
}
