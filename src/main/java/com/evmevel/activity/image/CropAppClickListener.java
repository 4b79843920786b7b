/*
 * Starts the crop activity the user tapped. It uses the tapped index into the same list the
 * dialog's adapter shows, so the index matches the row.
 */
package com.evmevel.activity.image;

import android.content.DialogInterface;

import java.util.ArrayList;

class CropAppClickListener implements DialogInterface.OnClickListener {
	final ImageChangeActivity activity;
	final ArrayList items;
	
	CropAppClickListener(final ImageChangeActivity activity, final ArrayList items) {
		this.activity = activity;
		this.items = items;
	}
	
	public void onClick(final DialogInterface dialog, final int which) {
		final CropAppInfo item = (CropAppInfo)items.get(which);
		// 6: request code for the cropped result
		activity.startActivityForResult(item.intent, 6);
	}
}
