package com.evmevel.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.evmevel.util.ImageUtil;

import java.io.IOException;

class PhotoCompressTask implements Runnable {
    final ProfileTab profileTab;

    PhotoCompressTask(ProfileTab profileTab) {
      this.profileTab = profileTab;
    }

    /**
     * Compresses pendingImagePath into the tab camera image path with limit argument 75, then
     * posts the bitmap to the UI thread. An IOException is only logged.
     */
    public void run() {
      try {
        Bitmap roundedImage = ImageUtil.compressToFile(profileTab.pendingImagePath, profileTab.getCameraTabImagePath(), 75);
        profileTab.runOnUiThread(new ProfilePicRunnable(this, roundedImage));
      } catch (IOException e) {
        Log.e(ProfileTab.TAG + "::onPhotoTaken", "ERROR while compressing and creating temp image.", e);
      }
    }

  }
