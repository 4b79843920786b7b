package com.evmevel.service;

/** Names of the request parameters that carry the session. */
public final class ParamKeys {

    public static final String ACCESS_TOKEN = "access_token";
    public static final String DEVICE_ID = "device_id";

    private ParamKeys() {
    }
}
