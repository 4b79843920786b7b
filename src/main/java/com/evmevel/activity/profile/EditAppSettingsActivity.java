/*
 * Shows one checkbox for saving photos to the device library. It is preset from AppSettings, and
 * each click writes the new value back to AppSettings at once, so there is no separate save step.
 */
package com.evmevel.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.evmevel.AppSettings;
import com.evmevel.R;
import com.evmevel.activity.BaseActivity;

public class EditAppSettingsActivity extends BaseActivity {

	CheckBox savePhotosCheckBox;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.edit_app_settings, R.string.notifications);
		initViews();
		loadSettings();
	}
	
	private void loadSettings() {
		savePhotosCheckBox.setChecked(AppSettings.isSavePhotosToLibrary(this));
		getIntent().getExtras();
	}
	
	private void initViews() {
		savePhotosCheckBox = (CheckBox)findViewById(R.id.savePhotosToLibraryCB);
		// The click listener fires after the checkbox has toggled, so isChecked already holds the
		// new state.
		savePhotosCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSavePhotosEnabled(savePhotosCheckBox.isChecked());
			}
		});
	}
	
	protected void setSavePhotosEnabled(boolean isEnabled) {
		AppSettings.setSavePhotosToLibrary(this, isEnabled);
	}
	
}
