/*
 * Lets the user edit a bio passed in through the "bio" extra and save it. The text is put into a
 * field on create. A save action added to the action bar calls saveBio, which starts a SaveBioTask
 * and closes the activity when the task reports a result. A running save is cancelled when the
 * activity is destroyed.
 */
package com.evmevel.activity.profile;

import android.os.Bundle;
import android.widget.EditText;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.task.SaveBioTask;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;

public class EditBioActivity extends BaseActivity {

	private EditText bioField;
	private String bio;
	
	
	private SaveBioTask saveTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.edit_bio, R.string.bio);
		
		initViews();
		loadBioFromIntent();
		displayBio();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (saveTask != null) {
			saveTask.cancelTask(true);
		}
	}
	
	private void loadBioFromIntent() {
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("bio")) {
			bio = extras.getString("bio");
		}
	}
	
	private void initViews() {
		bioField = (EditText)findViewById(R.id.bio);
	}
	
	private void displayBio() {
		// A missing "bio" extra falls back to empty, so setText below never sees null.
		if (StringUtil.isNullOrEmpty(bio)) {
			bio = "";
		}
		// The bio is plain text and is shown as is; "a\nb" shows as two lines.
		bioField.setText(bio);
	}

	@Override
	protected void configureActionBar(ActionBar actionBar) {
		super.configureActionBar(actionBar);
		if (actionBar != null) {
			actionBar.addAction(new BioSaveAction(this));
		}
	}
	
	final void saveBio() {
		// A literal "<BR />" (BR, one whitespace character, then />) is turned into a newline
		// before saving; "a<BR />b" is sent as "a\nb".
		bio = bioField.getText().toString().replaceAll("<BR\\s/>", "\n");
		
		saveTask = new SaveBioTask() {
			@Override
			protected void onResult(WebServiceResponse result) {
				finish();
			}
		};
		saveTask.executeTask(new String[] {bio});
	}
	
}
