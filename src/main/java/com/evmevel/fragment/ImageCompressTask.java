/*
 * Resizes the fragment's image file into a new JPEG off the UI thread, then shows or crops the
 * result on the UI thread. doInBackground delegates to compressImage, which calls
 * ImageUtil.saveResizedJpeg with the fragment's source and target paths, its outputX and outputY,
 * 80 and the sample size. onPostExecute hands the result to onImageReady. The fragment fields are
 * read at background time, so they must be set before execute. The rotation given to the
 * constructor is used only when the bitmap goes to setBitmap.
 */
package com.evmevel.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.evmevel.util.ImageUtil;

import java.io.File;

class ImageCompressTask extends AsyncTask<Void, Void, Bitmap> {

    final ImageChangeFragment imageChangeFragment;
    final int sampleSize;
    final int rotation;

    ImageCompressTask(ImageChangeFragment imageChangeFragment, int sampleSizeArg, int rotationArg) {
        this.imageChangeFragment = imageChangeFragment;
        sampleSize = sampleSizeArg;
        rotation = rotationArg;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return compressImage(voids);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onImageReady(bitmap);
    }

    protected Bitmap compressImage(Void... voids) {
        Bitmap bitmapTemp;

        try {
            // Reads imageFilePath and writes to newImageFilePath, which is the file that
            // onImageReady crops from in the square case.
            bitmapTemp =
                    ImageUtil.saveResizedJpeg(imageChangeFragment.imageFilePath, imageChangeFragment.newImageFilePath,
                            imageChangeFragment.outputX, imageChangeFragment.outputY, 80, sampleSize);
        }
        catch (Exception e) {
            Log.e(ImageChangeFragment.TAG + "::onPhotoTaken",
                    "ERROR while compressing and creating temp image.", e);
            // A failed resize returns null instead of throwing, so onPostExecute still runs. A
            // null result also skips cropping even when isSquare is set.
            bitmapTemp = null;
        }

        return bitmapTemp;
    }

    protected void onImageReady(Bitmap bitmap) {
        try {
            // Square images are cropped from the written file when resizing succeeded.
            // Otherwise the bitmap, even a null one, goes to setBitmap.
            if (imageChangeFragment.isSquare && bitmap != null)
                imageChangeFragment.cropImage(Uri.fromFile(new File(imageChangeFragment.newImageFilePath)));
            else {
                imageChangeFragment.setBitmap(bitmap, rotation);
                imageChangeFragment.setControlsVisible(true);
            }
        }
        catch (Exception e) {
            // Errors from cropping or showing are only logged, so if setBitmap throws,
            // setControlsVisible is never reached.
            Log.e(ImageChangeFragment.TAG + "::onPhotoTaken",
                    "ERROR while compressing and creating temp image.", e);
        }
    }

}
