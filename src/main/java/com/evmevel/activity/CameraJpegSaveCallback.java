/*
 * Writes the JPEG bytes from a capture to a file in a hidden folder on external storage, records
 * that path on the preview screen, and swaps the capture controls for the review controls. Before
 * writing, every plain file already in that folder is deleted, so the folder keeps only the newest
 * picture saved here. If opening or writing the file fails, the path is cleared, the live preview
 * restarts and the capture button becomes clickable again so the user can retry.
 */
package com.evmevel.activity;

import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class CameraJpegSaveCallback implements Camera.PictureCallback {

   final CameraPreview preview;

   CameraJpegSaveCallback(CameraPreview impl) {
      preview = impl;
   }
   public void onPictureTaken(byte[] data, Camera camera) {
      try {
         String root = Environment.getExternalStorageDirectory().getAbsolutePath();
         String targetDir = root + "/.evmevel";
         
         File d = new File(targetDir);
         // Failure to create the folder is swallowed; a missing folder then shows up as a
         // FileNotFoundException when the stream opens.
         if (! d.exists()) try{ d.mkdir(); } catch (Exception e) {}

         try { // clean dir
            for (File f : d.listFiles()) if (f.exists() && f.isFile()) f.delete();
         } catch (Exception e) { e.printStackTrace(); }
         
         // The name is the current millisecond clock value plus .jpg, so captures taken at
         // different milliseconds never share a name.
         preview.fileName = String.format(targetDir + "/%d.jpg", System.currentTimeMillis());
         FileOutputStream fos = new FileOutputStream(preview.fileName);
         try {
            fos.write(data);
            fos.flush();
         } finally {
            // Closing in finally releases the file even when write or flush throws; that
            // IOException then reaches the outer handler.
            fos.close();
         }
         Log.d("Camera", "onPictureTaken - wrote bytes: " + data.length);

         preview.previewControls.setVisibility(View.GONE);
         preview.reviewControls.setVisibility(View.VISIBLE);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         preview.fileName = null;
         camera.startPreview();
         preview.captureButton.setClickable(true);
      } catch (IOException e) {
         e.printStackTrace();
         preview.fileName = null;
         camera.startPreview();
         preview.captureButton.setClickable(true);
      }
      
      Log.d("Camera", "onPictureTaken - jpeg");
   }

}
