/*
 * Completes the search route on the UI thread: it shows the saved bitmap with image type 3 and
 * clear set, so no selection analytics or "all set" text, then moves to page 1.
 */
package com.evmevel.fragment;

import android.graphics.Bitmap;

class ShowBitmapRunnable implements Runnable {
    final SaveBitmapRunnable outer;
    private final Bitmap bitmap;

    ShowBitmapRunnable(SaveBitmapRunnable outer, Bitmap finalImage) {
        this.outer = outer;
        bitmap = finalImage;
    }

    @Override
    public void run() {
        outer.outer.fragment.showImage(bitmap, 3, true);
        outer.outer.fragment.showPage(1);
    }
}
