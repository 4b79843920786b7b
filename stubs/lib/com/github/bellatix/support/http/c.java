/*
 * Stand-in for the connection-change handler of the small HTTP support library the app's
 * RestClient and ConnectionChangedBroadcastReceiver use; no registry serves it. a(Context) records
 * whether the device is connected now.
 */
package com.github.bellatix.support.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class c {

    private boolean connected;

    public void a(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }

    public boolean isConnected() {
        return connected;
    }
}
