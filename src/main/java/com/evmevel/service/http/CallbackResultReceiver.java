package com.evmevel.service.http;

import android.os.Handler;

import com.evmevel.service.CallbackReceiver;

/** The widget's receiver: a CallbackReceiver whose listener is set after it is made. */
public class CallbackResultReceiver extends CallbackReceiver {

    public CallbackResultReceiver(Handler handler) {
        super(handler);
    }

    public void setListener(ResultListener listener) {
        setCallback(listener);
    }
}
