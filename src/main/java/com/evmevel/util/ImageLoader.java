package com.evmevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * An image downloader that also keeps the images it downloads as files in one of the app's image
 * folders, so they are shown at once the next time.
 */
public class ImageLoader extends ImageDownloader {
    private static final String TAG = ImageLoader.class.getSimpleName();

    private ImageDirectory directory;
    private boolean caching = true;

    public ImageLoader() {
        super();
    }

    public ImageLoader(int cornerRadius) {
        super(cornerRadius);
    }

    public void setDirectory(ImageDirectory directory) {
        this.directory = directory;
    }

    /**
     * False downloads every image again and keeps no file of it.
     */
    public void setCaching(boolean caching) {
        this.caching = caching;
    }

    public void load(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }

    /**
     * Sends the bitmap to handler as a message whose what is -1.
     */
    public void load(Context context, String url, Handler handler) {
        downloadAsync(url, handler);
    }

    public void fetch(Context context, String url, Handler handler) {
        downloadAsync(url, handler);
    }

    /**
     * Drops the bitmaps held in memory; the screen using this loader is going away.
     */
    public void stop() {
        clearCache();
    }

    @Override
    void storeBitmap(Context context, String url, Bitmap bitmap) {
        File file = fileFor(context, url);
        if (file != null && !file.exists()) {
            boolean written = false;
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                written = false;
                Log.w(TAG, "Could not keep the image of " + url, e);
            }
            if (!written) {
                file.delete();
            }
        }
    }

    @Override
    Bitmap loadStoredBitmap(Context context, String url) {
        File file = fileFor(context, url);
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    private File fileFor(Context context, String url) {
        if (!caching || directory == null || context == null || url == null) {
            return null;
        }
        return new File(StorageUtils.getDirectoryPath(context, directory), Integer.toHexString(url.hashCode()) + ".png");
    }
}
