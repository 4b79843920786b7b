/*
 * Accepts the reviewed photo: returns its saved path under the fileName extra with result code 1,
 * detaches the surface callback, stops the camera preview, clears the previewing flag and closes
 * the screen.
 */
package com.evmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CameraPreviewAcceptListener implements View.OnClickListener {

   final CameraPreview preview;

   CameraPreviewAcceptListener(CameraPreview impl) {
      preview = impl;
   }
   public void onClick(View view) {
      Bundle b = new Bundle();
      b.putString("fileName", preview.fileName);
      Intent i = new Intent();
      i.putExtras(b);
      preview.setResult(1, i);
      preview.surfaceHolder.removeCallback(preview.surfaceCallback);
      preview.camera.stopPreview();
      preview.previewing = false;
      preview.finish();
   }

}
