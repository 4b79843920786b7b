/*
 * Photo source chooser tied to ImageChangeActivity, whose fixed temp camera path it supplies as
 * the photo key; the Google option flag goes to the base dialog.
 */
package com.evmevel.activity.image;

import android.app.Activity;

import com.evmevel.view.popup.PhotoChoiceDialog;

class SourceChooserDialog extends PhotoChoiceDialog {
	final ImageChangeActivity changeActivity;
	
	SourceChooserDialog(final ImageChangeActivity changeActivity, final Activity activity, final boolean fromGoogleSearch) {
		super(activity, fromGoogleSearch);
		this.changeActivity = changeActivity;
	}

	@Override
	protected String getPhotoKey() {
		return changeActivity.getTempCameraPath();
	}
}
