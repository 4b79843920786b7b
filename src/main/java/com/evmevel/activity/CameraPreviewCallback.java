/*
 * Handles each camera preview frame by logging its size in bytes and invalidating the preview view
 * so it redraws; the frame bytes are not read further.
 */
package com.evmevel.activity;

import android.hardware.Camera;
import android.util.Log;

class CameraPreviewCallback implements Camera.PreviewCallback {
    final PreviewSurfaceView view;

    CameraPreviewCallback(PreviewSurfaceView view) {
        this.view = view;
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        Log.d("Preview", new StringBuilder().append("onPreviewFrame - wrote bytes: ").append(data.length).toString());
        view.invalidate();
    }
}
