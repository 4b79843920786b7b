/*
 * Receives the fallback image download. A message with what -1 and a non-null bitmap is saved
 * through the owning GoogleImageHandler; a null bitmap is ignored.
 */
package com.evmevel.activity.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CropResultHandler extends Handler {
	final GoogleImageHandler owner;
	
	CropResultHandler(final GoogleImageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case -1: // download finished
			final Bitmap bitmap = (Bitmap)msg.obj;
			if (bitmap != null) {
				owner.saveToFile(bitmap);
			}
			break;
		}
	}
}
