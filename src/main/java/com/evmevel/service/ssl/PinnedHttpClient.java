package com.evmevel.service.ssl;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HTTP client of every API request. The server is a setting (ServerConfig), so no certificate
 * is pinned: it trusts what the platform trusts.
 */
public class PinnedHttpClient extends DefaultHttpClient {

    public PinnedHttpClient(Context context) {
        super();
    }
}
