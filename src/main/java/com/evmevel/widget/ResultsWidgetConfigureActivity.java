/*
 * Configuration screen for a newly placed results widget. It reports cancel until
 * ConfigSaveListener sets a result, pre-fills a refresh rate of 5 seconds, and closes at once if
 * it got no valid widget id.
 */
package com.evmevel.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evmevel.R;

/**
 * The Class ResultsWidgetConfigureActivity. A configuration screen for the
 * results widget
 */
public class ResultsWidgetConfigureActivity extends Activity {

	/** The widget id. */
	int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	/** The refresh input. */
	EditText refreshInput;
	
	/**
	 * Created during field initialisation; it reads refreshInput and widgetId only on click, after
	 * onCreate has set them.
	 */
	private View.OnClickListener saveListener = new ConfigSaveListener(this);

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that leaving without saving reports the configuration as canceled.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.widget_results_config);
		refreshInput = (EditText) findViewById(R.id.refreshRate);
		// Seconds; the save listener turns 5 into 5000 ms.
		refreshInput.setText("5");
		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnClickListener(saveListener);
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
			                             AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		
		// Without a widget id, the screen closes with the canceled result.
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
	}
}
