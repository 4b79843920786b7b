package com.evmevel.activity.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmevel.model.Images;
import com.evmevel.util.ImageUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Receives the first Google image download. On a null bitmap it retries once with the item's
 * fallback URL.
 */
class GoogleImageHandler extends Handler {
	final ImageChangeActivity activity;
	final Images item;
	
	GoogleImageHandler(final ImageChangeActivity activity, final Images item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case -1: // download finished
			final Bitmap bitmap = (Bitmap)msg.obj;
			if (bitmap == null) {
				activity.loader.downloadAsync(item.getFallbackUrl(), new CropResultHandler(this));
			} else {
				saveToFile(bitmap);
			}
			break;
		}
	}
	
	/**
	 * Points sourcePath at the temp camera path, writes the bitmap there and hands it on as the
	 * selected photo. Write errors are only logged. CropResultHandler also calls this.
	 */
	final void saveToFile(final Bitmap bitmap) {
		try {
			activity.sourcePath = activity.getTempCameraPath();
			ImageUtil.compressToLimit(bitmap, activity.sourcePath, 70);
			activity.onPhotoSelected();
		} catch (FileNotFoundException ex) {
			Log.e(ImageChangeActivity.TAG, "ERROR writing google image to file.", ex);
		} catch (IOException ex) {
			Log.e(ImageChangeActivity.TAG, "ERROR writing google image to file.", ex);
		}
	}
}
