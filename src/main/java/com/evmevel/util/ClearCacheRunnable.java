/*
 * Wraps the loader's clearCache call so another thread can run it.
 */
package com.evmevel.util;

class ClearCacheRunnable implements Runnable {
    final ImageDownloader loader;

    ClearCacheRunnable(ImageDownloader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.clearCache();
    }
}
