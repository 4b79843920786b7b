/*
 * A transparent placeholder drawable that weakly holds its download task; getTask returns null
 * once the task is garbage-collected, so callers must check.
 */
package com.evmevel.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

class DownloadedDrawable extends ColorDrawable {
    private final WeakReference taskRef;

    public DownloadedDrawable(BitmapDownloaderTask task) {
        super(Color.TRANSPARENT);
        taskRef = new WeakReference(task);
    }

    public BitmapDownloaderTask getTask() {
        return (BitmapDownloaderTask) taskRef.get();
    }
}
