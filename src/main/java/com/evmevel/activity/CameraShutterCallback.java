/*
 * Logs the moment the shutter fires during a capture and changes no state.
 */
package com.evmevel.activity;

import android.hardware.Camera;
import android.util.Log;

class CameraShutterCallback implements Camera.ShutterCallback {

   final CameraPreview preview;

   CameraShutterCallback(CameraPreview impl) {
      preview = impl;
   }
   public void onShutter() {
      Log.d("Camera", "onShutter'd");
   }

}
