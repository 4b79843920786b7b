/*
 * A ResultReceiver that forwards each result code and Bundle to its ResultListener, a listener
 * that callers also read back as a Context through getContext.
 */
package com.evmevel.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.evmevel.service.http.ResultListener;

public class CallbackReceiver extends ResultReceiver {

    private ResultListener callback;

    public CallbackReceiver(Handler handler) {
        super(handler);
    }

    public CallbackReceiver(ResultListener bindableObject) {
        // The no-argument Handler binds to the calling thread's Looper, so results are delivered
        // on that thread.
        this(new Handler());
        assert( bindableObject instanceof Context);
        setCallback(bindableObject);
    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    public ResultListener getCallback() {
        return callback;
    }
    
    public Context getContext() {
        return (Context)callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // With no listener set, an incoming result is dropped.
        if (callback != null) {
            callback.onResult(resultCode, resultData);
        }
    }
}
