/*
 * When the crop-app chooser is cancelled, asks the activity's content resolver to delete the
 * content at the picked image's Uri. A null Uri deletes nothing.
 */
package com.evmevel.activity.image;

import android.content.DialogInterface;
import android.net.Uri;

class CancelCropListener implements DialogInterface.OnCancelListener {
	final ImageChangeActivity activity;
	final Uri uri;
	
	CancelCropListener(final ImageChangeActivity activity, final Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	public void onCancel(DialogInterface dialog) {
		if (uri != null) {
			activity.getContentResolver().delete(uri, null, null);
		}
	}
}
