package com.evmevel.service.http;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.util.ArrayList;

import com.evmevel.UserSession;
import com.evmevel.service.ApiRequest;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.HttpMethod;
import com.evmevel.service.ParamKeys;
import com.evmevel.service.ServerConfig;
import com.evmevel.service.ServiceResult;

/**
 * Makes one API call for the home-screen widget: the path in "serv_end" with the "params", on the
 * API's base URL (ServerConfig) with the session's token. It answers through the "receiver" with
 * 2 (started), 0 (no network), 5 (not signed in), 1 (user disabled) or 3 (done, the ServiceResult
 * under "response"); every answer carries the widget id.
 */
public class OARestService extends IntentService implements ResultListener {

    private ResultReceiver receiver;
    private int widgetId;

    public OARestService() {
        super("OARestService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = intent.getParcelableExtra("receiver");
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        onResult(2, null);
        String token = UserSession.getInstance().getAccessToken();
        if (token == null) {
            onResult(5, null);
            return;
        }
        ApiRequest request = new ApiRequest(ServerConfig.apiUrl() + intent.getStringExtra("serv_end"));
        request.addParam(ParamKeys.ACCESS_TOKEN, token);
        ArrayList<ParcelableNameValuePair> params = intent.getParcelableArrayListExtra("params");
        if (params != null) {
            for (ParcelableNameValuePair param : params) {
                request.addParam(param.getName(), param.getValue(), param.encoded);
            }
        }
        CallbackReceiver callback = new CallbackReceiver((Handler) null);
        callback.setCallback(this);
        try {
            request.execute(HttpMethod.GET, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (request.getStatusCode2() != 0) {
            ServiceResult result = new ServiceResult(request);
            result.setBody(request.getResponseBody());
            Bundle data = new Bundle();
            data.putParcelable("response", result);
            onResult(3, data);
        }
    }

    /** Passes a result on to the widget's receiver, with the widget id. */
    @Override
    public void onResult(int resultCode, Bundle data) {
        Bundle answer = data == null ? new Bundle() : data;
        answer.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        if (receiver != null) {
            receiver.send(resultCode, answer);
        }
    }
}
