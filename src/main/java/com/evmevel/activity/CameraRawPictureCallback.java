/*
 * Receives the raw-image stage of a capture and only logs it, leaving the bytes and the camera
 * untouched.
 */
package com.evmevel.activity;

import android.hardware.Camera;
import android.util.Log;

class CameraRawPictureCallback implements Camera.PictureCallback {

   final CameraPreview preview;

   CameraRawPictureCallback(CameraPreview impl) {
      preview = impl;
   }
   public void onPictureTaken(byte[] data, Camera camera) {
      Log.d("Camera", "onPictureTaken - raw");
   }

}
