package com.evmevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads avatars for a screen on one background thread; a list screen gets the list-sized
 * placeholder when an avatar can't be had.
 */
public class AvatarLoader {
    private static final int CORNER_RADIUS = 4;

    final PendingStack fetcher = new PendingStack(this);
    final Map bitmapCache = Collections.synchronizedMap(new HashMap());
    final boolean isList;
    /**
     * True shows the avatar as the view's background instead of its image.
     */
    boolean useCache;
    View progressBar;
    private final ImageDownloader downloader = new ImageDownloader();

    public AvatarLoader(Context context, boolean isList) {
        this.isList = isList;
    }

    Bitmap fetchBitmap(String url) {
        return downloader.downloadBitmap(url);
    }

    String addUrlLevel(String url) {
        return url;
    }

    public Bitmap toRoundedBitmap(Bitmap bitmap) {
        return ImageUtil.roundCorners(bitmap, CORNER_RADIUS);
    }
}
