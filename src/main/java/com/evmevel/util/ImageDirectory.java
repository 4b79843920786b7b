package com.evmevel.util;

/**
 * Folders that downloaded and picked images are kept in.
 */
public enum ImageDirectory {
    QUESTIONS("questions"), USER("user"), ASK("ask");

    private final String value;

    ImageDirectory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
