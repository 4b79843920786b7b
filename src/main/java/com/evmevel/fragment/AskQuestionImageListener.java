/*
 * Receives the outcome of an image pick and, for RESULT_OK only, decodes the file at the
 * fragment's shared temp path and hands the bitmap and its type to the preview.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class AskQuestionImageListener implements ImageSelectionListener {

	final AskQuestionFragment fragment;

	AskQuestionImageListener(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onImageSelected(int resultCode, int type) {
		// Any other result code, such as a cancel, leaves the preview unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bitmap bitmap = BitmapFactory.decodeFile(AskQuestionFragment.imageTempPath);
			fragment.setImagePreview(bitmap, type);
			break;
		}
	}
}
