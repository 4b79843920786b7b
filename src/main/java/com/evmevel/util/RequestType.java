package com.evmevel.util;

/**
 * Kinds of cached images; each has its own folder under the cache directory.
 */
public enum RequestType {
    RESULTS("results"), PROFILE("profile"), ASK("ask"), VOTE("vote");

    private final String value;

    RequestType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
