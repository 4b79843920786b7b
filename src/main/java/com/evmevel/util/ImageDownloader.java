package com.evmevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads images from the URLs the server gives, shows them in image views and keeps them in a
 * memory cache: recent bitmaps are held firmly, older ones softly, and both are cleared after a
 * while without use.
 */
public class ImageDownloader {
    private static final String TAG = ImageDownloader.class.getSimpleName();
    private static final int PURGE_DELAY = 60 * 1000;

    static int cacheCapacity = 20;
    static final Map softCache = new ConcurrentHashMap(cacheCapacity / 2);

    private final Map hardCache = Collections.synchronizedMap(new SoftLruCache(this, cacheCapacity / 2, 0.75f, true));
    private final Handler purgeHandler = new Handler(Looper.getMainLooper());
    private final Runnable purger = new ClearCacheRunnable(this);

    ImageLoadState mode = ImageLoadState.CORRECT;
    /**
     * Corner radius of the shown bitmaps; 0 keeps them square.
     */
    int extraSize;

    public ImageDownloader() {
        this(0);
    }

    public ImageDownloader(int cornerRadius) {
        extraSize = cornerRadius;
    }

    public void setCacheCapacity(int capacity) {
        cacheCapacity = capacity;
    }

    /**
     * Shows the image at url in imageView, from the cache or once it is downloaded. A view that
     * is reused for another url before the download ends shows only the last one.
     */
    public void display(Context context, String url, ImageView imageView) {
        resetPurgeTimer();
        Bitmap bitmap = getBitmapFromCache(url);
        if (bitmap == null) {
            bitmap = loadStoredBitmap(context, url);
        }
        if (bitmap == null) {
            forceDownload(context, url, imageView);
        } else {
            cancelPotentialDownload(url, imageView);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Downloads url off the UI thread and sends the bitmap (null on failure) to handler as a
     * message whose what is -1.
     */
    public void downloadAsync(String url, Handler handler) {
        new Thread(new BitmapFetchRunnable(this, url, handler)).start();
    }

    public void clearCache() {
        hardCache.clear();
        softCache.clear();
    }

    private void forceDownload(Context context, String url, ImageView imageView) {
        if (url == null) {
            imageView.setImageDrawable(null);
            return;
        }
        if (cancelPotentialDownload(url, imageView)) {
            BitmapDownloaderTask task = new BitmapDownloaderTask(this, context, imageView);
            imageView.setImageDrawable(new DownloadedDrawable(task));
            task.execute(new String[] { url });
        }
    }

    /**
     * Cancels the view's download of another url; false when it already loads this one.
     */
    private static boolean cancelPotentialDownload(String url, ImageView imageView) {
        BitmapDownloaderTask task = getDownloadTask(imageView);
        if (task != null) {
            if (task.url == null || !task.url.equals(url)) {
                task.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    static BitmapDownloaderTask getDownloadTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DownloadedDrawable) {
                return ((DownloadedDrawable) drawable).getTask();
            }
        }
        return null;
    }

    Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "Error " + connection.getResponseCode() + " while retrieving bitmap from " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(new SkippingInputStream(in));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "Error while retrieving bitmap from " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static void cacheBitmap(ImageDownloader loader, Context context, String url, Bitmap bitmap) {
        if (bitmap != null) {
            loader.hardCache.put(url, bitmap);
            loader.storeBitmap(context, url, bitmap);
        }
    }

    /**
     * Memory is the only cache here; a subclass may keep bitmaps in files too.
     */
    void storeBitmap(Context context, String url, Bitmap bitmap) {
    }

    Bitmap loadStoredBitmap(Context context, String url) {
        return null;
    }

    private Bitmap getBitmapFromCache(String url) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = (Bitmap) hardCache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        SoftReference reference = (SoftReference) softCache.get(url);
        if (reference != null) {
            bitmap = (Bitmap) reference.get();
            if (bitmap == null) {
                softCache.remove(url);
            }
        }
        return bitmap;
    }

    private void resetPurgeTimer() {
        purgeHandler.removeCallbacks(purger);
        purgeHandler.postDelayed(purger, PURGE_DELAY);
    }
}
