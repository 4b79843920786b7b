/*
 * Ends the image change screen on click, keeping whatever result code was set before.
 */
package com.evmevel.activity.image;

import android.view.View;

class UseButtonListener implements View.OnClickListener {
	final ImageChangeActivity activity;
	
	UseButtonListener(final ImageChangeActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(final View v) {
		activity.finishEditing();
	}
}
