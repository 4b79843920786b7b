package com.evmevel.util;

import android.view.View;

/**
 * Container for the view and url of a queued avatar fetch.
 */
class ImageHolder {
	/**
	 * Target view; the loader shows the image only while its tag still equals url.
	 */
	public View view;
	public String url;
}
