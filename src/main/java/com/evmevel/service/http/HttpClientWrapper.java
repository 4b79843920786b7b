/*
 * Holds only a log tag, which uses RestClient's simple class name.
 */
package com.evmevel.service.http;

import com.evmevel.service.RestClient;

public class HttpClientWrapper {

    private static final String TAG = RestClient.class.getSimpleName();
}
