/*
 * Throws away the saved picture and returns the screen to live capture: restarts the preview,
 * shows the capture controls in place of the review controls, and re-enables the capture button
 * that was disabled when the picture was taken.
 */
package com.evmevel.activity;

import android.view.View;

class CameraPreviewRetakeListener implements View.OnClickListener {

   final CameraPreview preview;

   CameraPreviewRetakeListener(CameraPreview impl) {
      preview = impl;
   }
   public void onClick(View v) {
      if (null != preview.fileName) {
         preview.discardPicture();
         preview.fileName = null;
      }
      preview.camera.startPreview();
      preview.previewControls.setVisibility(View.VISIBLE);
      preview.reviewControls.setVisibility(View.GONE);
      preview.captureButton.setClickable(true);
   }

}
