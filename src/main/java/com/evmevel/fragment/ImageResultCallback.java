/*
 * Handles an image-picker result by decoding the file at the fragment's fixed imagePath and
 * showing it, with the request code passed on as the image type; any result other than RESULT_OK
 * is ignored.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class ImageResultCallback implements ImageCallback{
    final InitialPostTabFragment fragment;

    ImageResultCallback(InitialPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageResult(int resultCode, int requestCode) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, and
                // showImage then leaves the view unchanged.
                Bitmap imgBmp = BitmapFactory.decodeFile(fragment.imagePath);
                fragment.showImage(imgBmp, requestCode, false);
                break;
            default:
        }
    }
}
