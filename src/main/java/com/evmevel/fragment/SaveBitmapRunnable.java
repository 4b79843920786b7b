/*
 * Processes a downloaded suggestion image on a worker thread: it scales the bitmap, saves it at
 * the fragment's imagePath under a size limit, then posts ShowBitmapRunnable with the scaled
 * bitmap while the activity is alive. Any exception from scaling or saving is only logged, so
 * nothing is shown and the selection is not reset.
 */
package com.evmevel.fragment;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.evmevel.util.ImageUtil;

class SaveBitmapRunnable implements Runnable {
    final ImageResultHandler outer;
    private final Bitmap bitmap;

    SaveBitmapRunnable(ImageResultHandler outer, Bitmap bmp) {
        this.outer = outer;
        bitmap = bmp;
    }

    @Override
    public void run() {
        Bitmap finalImage = null;
        try {
            finalImage = ImageUtil.scaleBitmap(bitmap);
            // Saving here means AddQuestionRunnable later uploads this scaled image.
            ImageUtil.saveUnderSizeLimit(finalImage, outer.fragment.imagePath);
            FragmentActivity activity = outer.fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new ShowBitmapRunnable(this, finalImage));
            }
        } catch (Exception e) {
            Log.e(InitialPostTabFragment.TAG,
                    "Error writing auto google image to file", e);
        }
    }
}
