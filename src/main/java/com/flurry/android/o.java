package com.flurry.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered LinkedHashMap that drops its least recently accessed entry once its size exceeds
 * the config's b field, acting as a bounded LRU cache.
 */
final class o<K, V> extends LinkedHashMap<K, V> {
    private e a;

    o(e config, int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor, true);
        this.a = config;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<K, V> entry) {
        return size() > this.a.b;
    }
}
