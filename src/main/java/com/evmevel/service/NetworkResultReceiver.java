/*
 * Passes results sent through Android's ResultReceiver on to an HttpResultListener, on the Handler
 * given at construction. The listener constructor makes a Handler on the calling thread, which
 * needs a Looper, and expects the listener to also be a Context.
 */
package com.evmevel.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.evmevel.service.http.HttpResultListener;

/**
 * Forwards received results to an HttpResultListener.
 */
public class NetworkResultReceiver extends ResultReceiver {

    private HttpResultListener listener;

    public NetworkResultReceiver(Handler handler) {
        super(handler);
    }

    public NetworkResultReceiver(HttpResultListener handler) {
        this(new Handler());
        assert (handler instanceof Context);
        setListener(handler);
    }

    public void setListener(HttpResultListener listener) {
        this.listener = listener;
    }

    public HttpResultListener getListener() {
        return listener;
    }

    /**
     * Throws ClassCastException if the listener is not a Context, and returns null if no listener
     * is set.
     */
    public Context getContext() {
        return (Context) listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Results that arrive while no listener is set are dropped.
        if (listener != null) {
            listener.onNetworkResult(resultCode, resultData);
        }
    }
}
