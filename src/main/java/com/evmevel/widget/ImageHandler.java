/*
 * Handles a downloaded bitmap on this handler's thread: it puts the image into the question image
 * view of one widget's RemoteViews and pushes that widget again; other messages are ignored.
 */
package com.evmevel.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.evmevel.R;

class ImageHandler extends Handler {
	final ResultsWidget owner;

	final RemoteViews views;

	final int widgetId;

	ImageHandler(ResultsWidget owner, RemoteViews views, int widgetId) {
		this.owner = owner;
		this.views = views;
		this.widgetId = widgetId;
	}

	@Override
	public void handleMessage(Message msg) {
		// -1 signals a downloaded bitmap in msg.obj
		if (-1 == msg.what) {
			Bitmap picture = (Bitmap) msg.obj;
			views.setImageViewBitmap(R.id.questionImage, picture);
			owner.updateWidget(views, widgetId);
		}
	}

}
