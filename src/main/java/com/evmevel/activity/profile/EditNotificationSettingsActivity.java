/*
 * Edits five notification switches held in a NotificationSettings object passed in as the
 * "notify_stng" extra. The settings are read before the views are built and then copied onto the
 * checkboxes. Each click copies all five boxes back into the same object, updates the push
 * registration, starts a remote save and refreshes the on/off summary line. A missing or null
 * extra is logged as an error and replaced by a default NotificationSettings.
 */
package com.evmevel.activity.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.model.NotificationSettings;
import com.evmevel.push.PushRegistrar;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.task.SaveNotificationSettingsTask;

public class EditNotificationSettingsActivity extends BaseActivity {

	static final String TAG = EditNotificationSettingsActivity.class.getSimpleName();
	
	private NotificationSettings settings;
	
	private CheckBox conversationsBox;
	private CheckBox commentsBox;
	private CheckBox friendQuestionsBox;
	private CheckBox friendRequestsBox;
	private CheckBox messagesBox;
	
	private TextView notificationsToggle;
	
	private SaveNotificationSettingsTask saveTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.edit_notification_settings, R.string.notifications);
		
		// loadSettings must run before showSettings, which reads every field of settings.
		loadSettings();
		initViews();
		showSettings();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (saveTask != null) {
			saveTask.cancelTask(true);
		}
	}
	
	private void loadSettings() {
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("notify_stng")) {
			settings = extras.getParcelable("notify_stng");
		}
		if (settings == null) {
			Log.e(TAG, "ERROR getting notification settings from bundle");
			settings = new NotificationSettings();
		}
	}
	
	private void initViews() {
		notificationsToggle = (TextView)findViewById(R.id.notificationsToggle);
		
		conversationsBox = (CheckBox)findViewById(R.id.conversationsCB);
		commentsBox = (CheckBox)findViewById(R.id.commentsCB);
		friendQuestionsBox = (CheckBox)findViewById(R.id.friendQuestionsCB);
		friendRequestsBox = (CheckBox)findViewById(R.id.friendRequestsCB);
		messagesBox = (CheckBox)findViewById(R.id.messagesCB);
		// All five boxes share one listener, because any change rewrites and saves the whole
		// settings object.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCheckChanged();
			}
		};
		
		conversationsBox.setOnClickListener(listener);
		commentsBox.setOnClickListener(listener);
		friendQuestionsBox.setOnClickListener(listener);
		friendRequestsBox.setOnClickListener(listener);
		messagesBox.setOnClickListener(listener);
	}
	
	/**
	 * The boxes are collected into settings first, so the save task sends the new state.
	 */
	final void onCheckChanged() {
		collectSettings();
		saveSettingsRemotely();
		updateToggleText();
	}
	
	private void showSettings() {
		// The conversations box maps to the replies setting.
		conversationsBox.setChecked(settings.getReplies());
		commentsBox.setChecked(settings.getComments());
		friendQuestionsBox.setChecked(settings.getFriendQuestions());
		friendRequestsBox.setChecked(settings.getFriendRequests());
		messagesBox.setChecked(settings.getMessages());
		updateToggleText();
	}
	
	private void collectSettings() {
		settings.setReplies(conversationsBox.isChecked());
		settings.setComments(commentsBox.isChecked());
		settings.setFriendQuestions(friendQuestionsBox.isChecked());
		settings.setFriendRequests(friendRequestsBox.isChecked());
		settings.setMessages(messagesBox.isChecked());
	}
	
	private void updateToggleText() {
		// The summary reads "on" if at least one box is checked, and "off" only when all five are
		// clear.
		if (anyEnabled()) {
			notificationsToggle.setText(getString(R.string.notificationsAre, getString(R.string.onLower)));
		}
		else {
			notificationsToggle.setText(getString(R.string.notificationsAre, getString(R.string.offLower)));
		}
	}
	
	private boolean anyEnabled() {
		return conversationsBox.isChecked() || commentsBox.isChecked() || friendQuestionsBox.isChecked() ||
				friendRequestsBox.isChecked() || messagesBox.isChecked();
	}

	private void saveSettingsRemotely() {
		// Push registration uses the same test: clearing the last box calls
		// PushRegistrar.unregister, and checking any box calls register.
		updatePushRegistration();
		
		// Each click starts a new task and replaces the reference, so onDestroy cancels only the
		// latest one.
		saveTask = new SaveNotificationSettingsTask() {
			@Override
			protected void onResult(WebServiceResponse result) {
			}
		};
		// The empty onResult does nothing with the server response, so the boxes stay as the user
		// set them whatever the result.
		saveTask.executeTask(new NotificationSettings[] {settings});
	}
	
	private void updatePushRegistration() {
		if (anyEnabled()) {
			PushRegistrar.register(this);
		}
		else {
			PushRegistrar.unregister(this);
		}
	}
	
}
