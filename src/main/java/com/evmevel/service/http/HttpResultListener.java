package com.evmevel.service.http;

import android.os.Bundle;

/** Receives results forwarded by NetworkResultReceiver (onNetworkResult) and RestResultReceiver (onResult). */
public interface HttpResultListener {
    void onNetworkResult(int resultCode, Bundle data);

    void onResult(int resultCode, Bundle data);
}
