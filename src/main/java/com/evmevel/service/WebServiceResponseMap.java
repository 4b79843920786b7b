/*
 * Holds a key-value map for a response; getMap returns null until setMap stores one.
 */
package com.evmevel.service;

import java.util.Map;

/**
 * Response containing a Map.
 */
public class WebServiceResponseMap<K, V> extends WebServiceResponse {

    private Map<K, V> map;

    public Map<K, V> getMap() {
        return map;
    }

    public void setMap(Map<K, V> map) {
        this.map = map;
    }
}
