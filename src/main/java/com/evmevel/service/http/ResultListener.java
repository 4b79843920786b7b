package com.evmevel.service.http;

import android.os.Bundle;

/** Receives the result codes and data that a CallbackReceiver forwards. */
public interface ResultListener {
    void onResult(int resultCode, Bundle data);
}
