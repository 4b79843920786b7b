/*
 * Dialog item listener for the image chooser. It marks the helper's fragment as choosing an image,
 * then dispatches the picked row to the helper.
 */
package com.evmevel.fragment;

import android.content.DialogInterface;

class ImageChangeDialogListener implements DialogInterface.OnClickListener {

	ImageChangeDialogListener(ImagePickerDialog helper,
			ImageChangeFragment fragment) {
		this.helper = helper;
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		this.helper.fragment.choosingImage = true;
        // Rows are 0 take photo, 1 pick photo, 2 search when enabled and cancel otherwise, and 3
        // cancel; only row 3 clears choosingImage again.
        switch (item) {
        case 0:
        	this.helper.onTakePhotoClick();
        	break;
        case 1:
        	this.helper.onPickPhotoClick();
        	break;
        case 2:
        	if (this.helper.searchEnabled) {
        		this.helper.onSearchClick();
        	} else {
				dialog.cancel();
			}
        	break;
        case 3:
        	dialog.cancel();
			this.helper.fragment.choosingImage = false;
        	break;
        }
	}

	final ImageChangeFragment fragment;
	final ImagePickerDialog helper;
}
