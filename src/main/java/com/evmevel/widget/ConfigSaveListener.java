package com.evmevel.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Click listener that returns the entered refresh rate as the configuration
 * result and closes the activity.
 */
class ConfigSaveListener implements View.OnClickListener {
	
	/** The activity. */
	final ResultsWidgetConfigureActivity activity;
	
	/**
	 * Instantiates a new config save listener.
	 *
	 * @param activity the activity
	 */
	ConfigSaveListener(ResultsWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		saveConfig();
	}

	/**
	 * Save config.
	 */
	private void saveConfig() {
		// Convert to milli-seconds
		long rfrshRate;
		try {
			rfrshRate = Integer.valueOf(activity.refreshInput.getText().toString()).intValue() * 1000; 
		} catch (NumberFormatException e) {
			// Not a number of seconds: nothing is saved and the screen stays open.
			return;
		}
						
		// The entered seconds are multiplied by 1000, so 5 becomes 5000 ms. The widget's alarm
		// is set again to refresh at this rate.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("rfrsh_rt", rfrshRate).commit();
		new ResultsWidget().onEnabled(activity);
		Intent result = new Intent();
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.widgetId);
		result.putExtra("rfrsh_rt", rfrshRate);
		// The widget id must be in the result for the host to accept the configuration.
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
