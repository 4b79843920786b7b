/*
 * Opens the photo source chooser on the image change activity each time its view is clicked.
 */
package com.evmevel.activity.image;

import android.view.View;

class ChangeButtonListener implements View.OnClickListener {
	final ImageChangeActivity activity;
	
	ChangeButtonListener(final ImageChangeActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(final View v) {
		activity.showSourceChooser();
	}
}
