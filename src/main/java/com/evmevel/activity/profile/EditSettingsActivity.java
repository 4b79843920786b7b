/*
 * Backs the main settings screen, a list of rows that open profile editors, web pages, password
 * dialogs or logout. Each resume reloads the current user with GetUserTask. The row click
 * listeners are attached and the progress bar hidden only when that result arrives, so rows do
 * nothing before the first load. Clicks go through onRowClicked, which dispatches on the row's
 * view id. Most editors are started with values taken from the loaded user.
 */
package com.evmevel.activity.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.model.User;
import com.evmevel.service.ServerConfig;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.social.fb.FacebookHelper2;
import com.evmevel.task.DisconnectNetworkTask;
import com.evmevel.task.GetUserTask;
import com.evmevel.task.LogoutTask;
import com.evmevel.util.DialogHelper;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.AppInfo;
import com.evmevel.view.dialog.RelationshipStatusDialog;

public class EditSettingsActivity extends BaseActivity {

	View progressBar;
	/**
	 * Replaced by each finished load; read by the row handlers, several of which check it for null
	 * first.
	 */
	User user;
	/**
	 * Kept so that a second tap does not open another relationship dialog while one is still open.
	 */
	private RelationshipStatusDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.edit_settings, R.string.settings);
		
		initViews();
	}
	
	/**
	 * The user is fetched again each time this screen comes back to the front, for example after a
	 * child editor closes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		loadUser();
	}
	
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		
		// The app's version name is filled into the settingsVersion string.
		String ver = getString(R.string.settingsVersion, AppInfo.getVersionName(this));
		((TextView)findViewById(R.id.settingsVersion)).setText(ver);
	}
	
	final void onUserLoaded() {
	}
	
	final void setupClickListeners() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRowClicked(v.getId());
			}
		};
		findViewById(R.id.bio).setOnClickListener(listener);
		findViewById(R.id.location).setOnClickListener(listener);
		findViewById(R.id.relationshipStatus).setOnClickListener(listener);
		findViewById(R.id.shareSettings).setOnClickListener(listener);
		findViewById(R.id.notificationSettings).setOnClickListener(listener);
		findViewById(R.id.appSettings).setOnClickListener(listener);
		findViewById(R.id.rateUs).setOnClickListener(listener);
		findViewById(R.id.aboutUs).setOnClickListener(listener);
		findViewById(R.id.support).setOnClickListener(listener);
		findViewById(R.id.termsOfService).setOnClickListener(listener);
		findViewById(R.id.privacy).setOnClickListener(listener);
		
		findViewById(R.id.forgotPassword).setOnClickListener(listener);
		findViewById(R.id.changePassword).setOnClickListener(listener);
		findViewById(R.id.logout).setOnClickListener(listener);
	}
	
	private void loadUser() {
		GetUserTask userTask = new GetUserTask() {
			@Override
			protected void onResult(User result) {
				EditSettingsActivity.this.user = result;
				onUserLoaded();
				// Listeners are set again after every load; setOnClickListener replaces the
				// previous listener on each row, so repeated loads do not stack handlers.
				setupClickListeners();
				progressBar.setVisibility(View.GONE);
			}
		};
		userTask.executeTask(new String[0]);
	}
	
	private void onRowClicked(int id) {
		// All 14 ids registered in setupClickListeners have a case here; any other id is ignored.
		switch (id) {
		case R.id.bio:
			openBio();
		break;
		case R.id.location:
			openLocation();
		break;
		case R.id.relationshipStatus:
			openRelationshipStatus();
		break;
		case R.id.shareSettings:
			openShareSettings();
		break;
		case R.id.notificationSettings:
			openNotificationSettings();
		break;
		case R.id.appSettings:
			openAppSettings();
		break;
		case R.id.rateUs:
			openRateUs();
		break;
		case R.id.aboutUs:
			openAboutUs();
		break;
		case R.id.support:
			openSupport();
		break;
		case R.id.termsOfService:
			openTerms();
		break;
		case R.id.privacy:
			openPrivacy();
		break;
		
		case R.id.forgotPassword:
			openForgotPassword();
		break;
		case R.id.changePassword:
			openChangePassword();
		break;
		case R.id.logout:
			confirmLogout();
		break;
		}
	}
	
	private void openBio() {
		if (user != null) {
			Navigator.startEditBio(this, user.getBio());
		}
	}
	
	private void openLocation() {
		Navigator.startEditLocation(this, user);
	}
	
	private void openRelationshipStatus() {
		// A new dialog is built only when there is none or the last one has closed, and it starts
		// from the user's current relationship status.
		if (dialog == null || !dialog.isOpen()) {
			dialog = new RelationshipStatusDialog(this, user.getRelationshipStatus());
		}
	}
	
	private void openShareSettings() {
		if (user != null) {
			Navigator.startShareSettings(this, user.getShareSettings());
		}
	}
	
	private void openNotificationSettings() {
		if (user != null) {
			Navigator.startNotificationSettings(this, user.getNotifications());
		}
	}

	private void openAppSettings() {
		if (user != null) {
			Navigator.startAppSettings(this, user);
		}
	}
	
	protected void openRateUs() {
		Navigator.startRateApp(this);
	}
	
	protected void openAboutUs() {
		// Each info page URL comes from a string resource with the API base URL filled in as its
		// argument.
		Navigator.startWebPage(this, getString(R.string.aboutUsURL, ServerConfig.apiUrl()));
	}
	
	protected void openSupport() {
		Navigator.startWebPage(this, getString(R.string.supportURL, ServerConfig.apiUrl()));
	}

	protected void openTerms() {
		Navigator.startWebPage(this, getString(R.string.termsOfUseURL, ServerConfig.apiUrl()));
	}
	
	protected void openPrivacy() {
		Navigator.startWebPage(this, getString(R.string.privacyPolicyURL, ServerConfig.apiUrl()));
	}
	
	protected void openForgotPassword() {
		DialogHelper.showForgotPassword(this);
	}
	
	protected void openChangePassword() {
		DialogHelper.showChangePassword(this);
	}
	
	protected void confirmLogout() {
		// After the user confirms, a DisconnectNetworkTask is started for "facebook", the Facebook
		// session is logged out, and LogoutTask starts. FacebookHelper2.logout runs once right
		// away and again when the disconnect task returns.
		AlertHelper.showConfirmDialog(getHttpService(), R.string.logoutConfirmation, R.string.logout, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DisconnectNetworkTask task = new DisconnectNetworkTask() {
					@Override
					protected void onResult(WebServiceResponse result) {
						super.onResult(result);
						
						FacebookHelper2.logout(EditSettingsActivity.this);
					}
				};
				task.executeTask(new String[] {"facebook"});
				
				FacebookHelper2.logout(EditSettingsActivity.this);
				
				LogoutTask.start(EditSettingsActivity.this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The result and finish are posted through runOnUiThread, so the callback
						// can be called from any thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// result code reporting a logout to the caller
								setResult(6);
								finish();
							}
						});
					}
				});
			}
		});
	}
}
