/*
 * Fetches categories, flags and alerts from the server, acknowledges an alert and checks the
 * stored OAuth token. Each method builds an ApiRequest with BaseService's newRequest, adds params,
 * executes it with the caller's CallbackReceiver and reads the status right after execute returns.
 * Only getCategories and getFlags parse the body, and only on 200. Exceptions inside each try are
 * printed, and the partly filled result is returned.
 */
package com.evmevel.service;

import java.util.ArrayList;
import java.util.List;

import com.json.parse.JsonParseException;
import com.json.parse.JsonReader;
import com.evmevel.UserSession;
import com.evmevel.model.Report;
import com.evmevel.util.JsonParser;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContentService extends BaseService {

    public ContentService() {
        super();
    }

    /**
     * On 200 the items are the categories parsed from the body, or an empty list if parsing fails.
     * On any other status the items stay unassigned, while the status and raw body are still set.
     */
    public PagedResponse getCategories(CallbackReceiver callback, String sort) {
        PagedResponse pageResponse = new PagedResponse();
        List categories = new ArrayList();

        ApiRequest request = newRequest("/categories/get");
        request.addParam("sort", sort);
        // The constant comes first, so a null sort is simply not ask. Only sort ask adds
        // samples=true.
        if ("ask".equals(sort)) {
            request.addParam("samples", "true");
        }
        try {
            request.execute(HttpMethod.GET, callback);
            pageResponse.setStatus(request.getStatusCode2());
            pageResponse.setBody(request.getResponseBody());
            if (request.getStatusCode2() == HttpStatus.SC_OK) {
                try {
                    pageResponse.setItems(JsonParser.parseCategories(request.getResponseBody()));
                } catch (JsonParseException e) {
                    pageResponse.setItems(categories);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // If execute throws, setStatus is never reached, so the status is whatever a new
            // PagedResponse starts with.
            e.printStackTrace();
        }

        return pageResponse;
    }

    /**
     * Unlike getCategories, the raw body is not copied into the response. On 200 the items are
     * Reports built from each object in data.flag.
     */
    public PagedResponse getFlags(CallbackReceiver callback, String type) {
        PagedResponse pageResponse = new PagedResponse();
        List<Report> flags = new ArrayList<Report>();

        ApiRequest request = newRequest("/flags/get");
        request.addParam("type", type);
        try {
            request.execute(HttpMethod.GET, callback);
            pageResponse.setStatus(request.getStatusCode2());
            if (request.getStatusCode2() == HttpStatus.SC_OK) {
                try {
                    JSONObject json = JsonReader.parseObject(request.getResponseBody());
                    if (json != null) {
                        json = json.getJSONObject("data");
                        if (json != null) {
                            // org.json's getJSONObject and getJSONArray throw JSONException on a
                            // missing key rather than returning null. A body without data or flag
                            // therefore jumps to the outer catch and leaves items unassigned. Only
                            // a JsonParseException gets the empty list.
                            JSONArray array = json.getJSONArray("flag");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    Report report = new Report(array.getJSONObject(i));
                                    if (report != null) {
                                        flags.add(report);
                                    }
                                }
                            }
                            pageResponse.setItems(flags);
                        }
                    }
                } catch (JsonParseException e) {
                    pageResponse.setItems(flags);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pageResponse;
    }
    
    /**
     * Returns the alert body raw and unparsed. On exception the status is re-read from the
     * request.
     */
    public ServiceResult getAlerts(CallbackReceiver callback) {
        ServiceResult result = new ServiceResult();
        ApiRequest request = newRequest("/alerts/get");
        try {
            request.execute(HttpMethod.GET, callback);
            result.setStatus(request.getStatusCode2());
            result.setBody(request.getResponseBody());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        
        return result;
    }
    
    public ServiceResult acknowledgeAlert(CallbackReceiver callback, String alertId) {
        ServiceResult result = new ServiceResult();
        ApiRequest request = newRequest("/alerts/ack");
        request.addParam("id", alertId);
        try {
            request.execute(HttpMethod.GET, callback);
            result.setStatus(request.getStatusCode2());
            result.setBody(request.getResponseBody());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }
    
    public ServiceResult verifyOAuth(CallbackReceiver callback) {
        ServiceResult result = new ServiceResult();
        ApiRequest request = newRequest("/oauth2/verify");

        UserSession userSession = UserSession.getInstance();
        request.addParam(ParamKeys.ACCESS_TOKEN, userSession.getAccessToken());
        // This line runs before the try. A null callback, or a listener that is not a Context,
        // throws out of the method, because getContext casts the listener.
        request.addParam(ParamKeys.DEVICE_ID, userSession.getDeviceId(callback.getContext()));
        try {
            request.execute(HttpMethod.POST, callback);
            result.setStatus(request.getStatusCode2());
            // The body is set to the reason phrase, not the response body, the same as
            // ServiceResult.applyResponse does.
            result.setBody(request.getReasonPhrase2());
        } catch (Exception e) {
            result.setStatus(request.getStatusCode2());
            e.printStackTrace();
        }
        return result;
    }

}
