/*
 * Forwards each result sent to this ResultReceiver to a listener that can be swapped at any time,
 * with delivery going through the Handler given at construction.
 */
package com.evmevel.service.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class RestResultReceiver extends ResultReceiver {
    private HttpResultListener listener;

    public RestResultReceiver(final Handler handler) {
        super(handler);
    }

    /**
     * setListener : assign listener for result from service (callback)
     *
     * @param listener HttpResultListener
     */
    public void setListener(final HttpResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(final int requestCode, final Bundle resultData) {
        // A result that arrives before setListener is called, or after the listener is set to
        // null, is dropped rather than queued.
        if (listener != null) {
            listener.onResult(requestCode, resultData);
        }
    }
}
