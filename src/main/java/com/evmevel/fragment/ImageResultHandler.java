/*
 * Receives the downloaded suggestion image as a Message. A what of -1 with a non-null Bitmap
 * starts a SaveBitmapRunnable on a new thread; any other message resets the fragment's image
 * selection.
 */
package com.evmevel.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageResultHandler extends Handler {
    final InitialPostTabFragment fragment;

    ImageResultHandler(InitialPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (-1 == msg.what && msg.obj != null) {
            Bitmap bmp = (Bitmap) msg.obj;
            // Scaling and writing the file happen off the handler's thread; the result comes back
            // through ShowBitmapRunnable.
            new Thread(new SaveBitmapRunnable(this, bmp)).start();
        } else {
            fragment.resetImageSelection();
        }
    }
}
