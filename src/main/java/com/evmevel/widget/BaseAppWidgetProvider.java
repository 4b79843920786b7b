package com.evmevel.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {
	protected Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Stored for the helpers below. Subclasses must call super.onReceive before using
		// setClickIntent.
		this.context = context;
	}

	/**
	 * Set a click Intent on a RemoteView
	 */
	protected void setClickIntent(RemoteViews views, int containerId,
			String action, Class activityClass, Bundle args, Uri data) {
		Intent buttonClickIntent = new Intent(context, activityClass);
		buttonClickIntent.setAction(action);
		// CLEAR_TOP with SINGLE_TOP delivers the intent to a running instance of the activity
		// instead of stacking a new one.
		buttonClickIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (data != null) {
			buttonClickIntent.setData(data);
		}
		if (args != null) {
			buttonClickIntent.putExtras(args);
		}
		// Every call uses request code 0, and PendingIntent matching ignores extras. Callers keep
		// intents apart with distinct actions or data Uris. FLAG_UPDATE_CURRENT refreshes the extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				buttonClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(containerId, pendingIntent);
	}
}
