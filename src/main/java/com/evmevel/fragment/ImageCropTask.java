/*
 * Saves a bitmap under a size limit to the fragment's new image path off the UI thread, then shows
 * the result. cropBitmap uses only the first bitmap passed to execute. I/O errors are logged and
 * give null, and onCropped then does nothing, so the controls keep their state. On success,
 * setBitmap gets the fragment's imageType as its second argument.
 */
package com.evmevel.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.evmevel.util.ImageUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

class ImageCropTask extends AsyncTask<Bitmap, Void, Bitmap> {

    final ImageChangeFragment imageChangeFragment;

    ImageCropTask(ImageChangeFragment imageChangeFragment) {
        this.imageChangeFragment = imageChangeFragment;
    }


    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        return cropBitmap(bitmaps);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onCropped(bitmap);
    }

    protected Bitmap cropBitmap(Bitmap... bitmaps) {

        Bitmap bitmapTemp = null;
        try {
            // execute must be given at least one bitmap, because only bitmaps[0] is read.
            bitmapTemp = ImageUtil.saveUnderSizeLimit(bitmaps[0], imageChangeFragment.newImageFilePath);
        }
        catch (FileNotFoundException fe) {
            Log.e(ImageChangeFragment.TAG, "ERROR finding cropped image file.", fe);
        }
        catch (IOException ie) {
            Log.e(ImageChangeFragment.TAG, "ERROR opening cropped image file.", ie);
        }

        return bitmapTemp;
    }

    protected void onCropped(Bitmap bitmap) {

        if (bitmap != null) {
            imageChangeFragment.setBitmap(bitmap, imageChangeFragment.imageType);
            imageChangeFragment.setControlsVisible(true);
        }
    }

}
