/*
 * Downloads one bitmap through the loader on whatever thread runs this, then sends the result to
 * the handler's thread as a message whose what is -1 and whose obj holds the bitmap.
 */
package com.evmevel.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapFetchRunnable implements Runnable {

    final ImageDownloader loader;
    final String url;
    final Handler handler;

    BitmapFetchRunnable(ImageDownloader loader,
                        String url,
                        Handler handler) {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.downloadBitmap(url);
        Message message = new Message();
        message.what = -1;
        message.obj = bitmap;
        handler.sendMessage(message);
    }
}
