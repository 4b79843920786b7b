/*
 * Handles messages that carry a bitmap for the image change fragment. On message code -1 with a
 * null bitmap, it starts an async download of the source image's large URL with an
 * ImageDownloadHandler built on this handler. With a bitmap present, it writes the bitmap to a
 * temp file and then calls the fragment's processSelection.
 */
package com.evmevel.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmevel.model.Images;

class DownloadHandler extends Handler {

    final ImageChangeFragment imageChangeFragment;
    final Images source;

    DownloadHandler(ImageChangeFragment fragment, Images sourceImage) {
        imageChangeFragment = fragment;
        source = sourceImage;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code -1 is acted on, and every other message is dropped.
        switch (msg.what) {
            case -1:
            {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap == null) //bitmap wasn't available, download it from the source.
                    imageChangeFragment.uploader.downloadAsync(source.getLargeUrl(), new com.evmevel.fragment.ImageDownloadHandler(this));
                else
                    saveBitmapToFile(bitmap);
                break;
            }
            default:
                break;
        }
    }

    final void saveBitmapToFile(android.graphics.Bitmap bitmap) {
        try {
            // imageFilePath is stored on the fragment and then used as the write target, so the
            // fragment keeps the path of the file just written.
            imageChangeFragment.imageFilePath = imageChangeFragment.getTempCameraPath();
            com.evmevel.util.ImageUtil.compressToLimit(bitmap,
                    imageChangeFragment.imageFilePath, 70);

            // Reached only when compressToLimit returns without throwing. On an I/O error the
            // error is logged and processSelection is not called.
            imageChangeFragment.processSelection(3, 0);
        }
        catch (java.io.FileNotFoundException fe) {
            Log.e(ImageChangeFragment.TAG, "ERROR writing google image to file.", fe);
        }
        catch (java.io.IOException ie) {
            Log.e(ImageChangeFragment.TAG, "ERROR writing google image to file.", ie);
        }
    }
}
