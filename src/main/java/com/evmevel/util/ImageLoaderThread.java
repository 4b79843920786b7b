package com.evmevel.util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Image loader thread backing the {@link AvatarLoader} instance. This thread waits for
 * queued requests and upon being notified loads images off the queue as they become
 * available.
 */
class ImageLoaderThread extends Thread {
	final AvatarLoader loader;
	ImageLoaderThread(AvatarLoader host) {
		this.loader = host;
	}

	@Override
	public void run() {
		try {
			Bitmap bmp = null;
			do {
				// Sleeps until a producer calls notify on the queue. The size is checked under the
				// queue lock, so a request queued before the wait is not missed.
				synchronized (loader.fetcher.queue) {
					if (0 == loader.fetcher.queue.size()) {
						loader.fetcher.queue.wait();
					}
				}
				// A wake-up does not guarantee an item, so the size is checked again before
				// popping.
				if (0 != loader.fetcher.queue.size()) { // size may have changed
					ImageHolder holder;
					// pop runs under the queue lock, the same lock the wait uses.
					synchronized (loader.fetcher.queue) {
						holder = (ImageHolder) loader.fetcher.queue.pop();
					}
					bmp = loader.fetchBitmap(loader.addUrlLevel(holder.url));
					// Cached even when the view has moved on, so a later request for this url can
					// reuse the bitmap.
					loader.bitmapCache.put(holder.url, bmp);
					// A recycled view may now show a different url; this skips drawing a stale
					// image.
					if (((String) holder.view.getTag()).equals(holder.url)) {
						ImageDisplayRunnable bmpDisplayer = new ImageDisplayRunnable(loader, bmp, holder.view);
						Activity a = (Activity) holder.view.getContext();
						// Views may only be touched on the UI thread.
						a.runOnUiThread(bmpDisplayer);
					}
				}

			} while (!interrupted());
		} catch (InterruptedException e) {
			// allow thread to exit
		}
	}
}
