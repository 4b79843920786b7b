package com.github.bellatix.support.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * {@link BroadcastReceiver} that passes connection changes on to its handler.
 */
public class ConnectionChangedBroadcastReceiver extends BroadcastReceiver {
    
    private c handler;

    /**
     * Passes the receiving context on; the intent itself is never read.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        handler.a(context);
    }
}
