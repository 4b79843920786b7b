/*
 * Starts a new capture, first discarding any picture already saved, and routes the shutter, raw
 * and JPEG stages to the preview's callbacks.
 */
package com.evmevel.activity;

import android.view.View;

class CameraPreviewCaptureListener implements View.OnClickListener {

   final CameraPreview preview;

   CameraPreviewCaptureListener(CameraPreview impl) {
      preview = impl;
   }

   public void onClick(View v) {
      if (null != preview.fileName) {
         preview.discardPicture();
      }
      preview.camera.takePicture(preview.shutterCallback, preview.rawCallback, preview.jpegCallback);
      // The button stays disabled until a failed save or a retake makes it clickable again, which
      // blocks overlapping takePicture calls.
      preview.captureButton.setClickable(false);
   }

}
