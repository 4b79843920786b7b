/*
 * Cancels the camera screen: deletes any saved picture and clears its path, detaches the surface
 * callback, stops the preview and finishes without calling setResult.
 */
package com.evmevel.activity;

import android.view.View;

class CameraPreviewCloseListener implements View.OnClickListener {

   final CameraPreview preview;

   CameraPreviewCloseListener(CameraPreview impl) {
      preview = impl;
   }
   public void onClick(View view) {
      if (null != preview.fileName) {
         preview.discardPicture();
         preview.fileName = null;
      }
      preview.surfaceHolder.removeCallback(preview.surfaceCallback);
      preview.camera.stopPreview();
      preview.previewing = false;
      preview.finish();
   }

}
