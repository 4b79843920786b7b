/*
 * A LinkedHashMap cache that, after each insertion, evicts the eldest entry once size exceeds
 * ImageDownloader.cacheCapacity, moving its value into ImageDownloader.softCache behind a
 * SoftReference.
 */
package com.evmevel.util;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("serial")
class SoftLruCache extends LinkedHashMap {
    final ImageDownloader loader;

    /**
     * With lru true the map keeps access order, so the eldest entry is the least recently used.
     */
    SoftLruCache(ImageDownloader loader, int capacity, float loadFactor, boolean lru) {
        super(capacity, loadFactor, lru);

        this.loader = loader;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry entry) {
        if (size() > ImageDownloader.cacheCapacity) {
            // Put the eldest entry into the softCache
            ImageDownloader.softCache.put(entry.getKey(),
                    new SoftReference(entry.getValue()));
            return true;
        }
        return false;
    }
}
