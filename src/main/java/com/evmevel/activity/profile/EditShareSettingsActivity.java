/*
 * Shows and edits the user's Facebook and Twitter sharing preferences. A ShareSetting is read from
 * the launching intent, or a default one is created, and its values are copied into the link
 * labels and six checkboxes. Each checkbox click sends one key/value pair through
 * UpdateShareSettingTask. Tapping a link button either starts linking or asks for confirmation and
 * then runs UnlinkAccountTask. Facebook linking goes through a FacebookHelper2 session, while the
 * Twitter login result comes back through onActivityResult. The confirmation dialog is kept in the
 * static pendingDialog and the per-instance shownDialog, so onDestroy can dismiss a dialog this
 * instance showed.
 */
package com.evmevel.activity.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.internal.SessionAuthorizationType;
import com.evmevel.R;
import com.evmevel.activity.Navigator;
import com.evmevel.analytics.Analytics;
import com.evmevel.task.UpdateShareSettingTask;
import com.evmevel.task.UnlinkAccountTask;
import com.evmevel.util.AlertHelper;
import com.evmevel.model.ShareSetting;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.social.SocialLoginActivity;
import com.evmevel.social.fb.FacebookHelper2;

public class EditShareSettingsActivity extends SocialLoginActivity {

	/**
	 * Holds the most recently started update task; each checkbox click replaces it with a new one.
	 */
	private UpdateShareSettingTask settingUpdater;
	/**
	 * Set once by loadShareSetting. Only the Twitter flag is changed afterwards, on a successful
	 * link result or unlink response. Facebook labels are refreshed from FacebookHelper2 rather
	 * than from this object.
	 */
	ShareSetting shareSetting;

	private View fbSharingButton;
	private TextView fbLinkedText;
	TextView twLinkedText;
	private TextView fbButtonText;

	private View twSharingButton;
	TextView twButtonText;

	private CheckBox shareAchievementsFacebookBox;
	private CheckBox shareAchievementsTwitterBox;
	private CheckBox shareVoteFacebookBox;
	private CheckBox shareVoteTwitterBox;
	private CheckBox shareProfileFacebookBox;
	private CheckBox shareProfileTwitterBox;
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.edit_share_settings,R.string.sharing);
		
		// The order matters: updateViews reads both the bound views and shareSetting, so both must
		// be set first.
		bindViews();
		loadShareSetting();
		updateViews();
	}

	@Override
	protected void onResume() {
        super.onResume();
    }

	@Override
	protected void onDestroy() {
		// This only dismisses the dialog if the one this instance showed is still the pending one.
		// Because pendingDialog is static, a dialog recorded by another instance is left alone.
		if (shownDialog != null && shownDialog == pendingDialog) {
			pendingDialog.dismiss();
			pendingDialog = null;
		}
		shownDialog = null;
		super.onDestroy();
	}

	private void loadShareSetting() {
		Bundle extras = getIntent().getExtras();
		// If there are no extras or the key is absent, a default ShareSetting is used so later
		// calls never see null.
		if (extras != null && extras.containsKey("shr_stg")){
			shareSetting = (ShareSetting) extras.getParcelable("shr_stg");
		}	
		else{
			shareSetting=new ShareSetting();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Results with request code 4 are treated as the Twitter login started from
		// onTwitterButtonClick. On success, the Twitter flag and labels are switched to linked.
		case 4:
			switch (resultCode) {
			case Activity.RESULT_OK: 
				shareSetting.setTwitterConnected(true);
				twLinkedText.setText(R.string.linked);
				twButtonText.setText(R.string.unlinkTwitter);
				Analytics.logLinkTwitter();
				break;
				
			// When the login is cancelled, the setting and labels stay unlinked.
			case Activity.RESULT_CANCELED:
				break;
			}
			break;
		}
	}

	private void bindViews()
	{	
		shareAchievementsFacebookBox   = (CheckBox) findViewById(R.id.shareAcheivementsFacebook);
		shareAchievementsTwitterBox   = (CheckBox) findViewById(R.id.shareAcheivementsTwitter);
		
		shareVoteFacebookBox        = (CheckBox) findViewById(R.id.shareThumbsVoteFacebook);
		shareVoteTwitterBox        = (CheckBox) findViewById(R.id.shareThumbsVoteTwitter);
		
		shareProfileFacebookBox   = (CheckBox) findViewById(R.id.shareThumbsProfileFacebook);
		shareProfileTwitterBox   = (CheckBox) findViewById(R.id.shareThumbsProfileTwitter);
		
		// One listener serves all six boxes. It maps the clicked view's id to a server key, and
		// isChecked already reflects the state after the click.
		View.OnClickListener shareBoxListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				saveShareOption(view.getId(), ((CheckBox)view).isChecked());
			}
		};
		shareAchievementsFacebookBox.setOnClickListener(shareBoxListener);
		shareAchievementsTwitterBox.setOnClickListener(shareBoxListener);
		
		shareVoteFacebookBox.setOnClickListener(shareBoxListener);
		shareVoteTwitterBox.setOnClickListener(shareBoxListener);
		
		shareProfileFacebookBox.setOnClickListener(shareBoxListener);
		shareProfileTwitterBox.setOnClickListener(shareBoxListener);
		
		
		
		fbButtonText = (TextView) findViewById(R.id.fbtxt);
		twButtonText = (TextView) findViewById(R.id.twtxt);  

		fbLinkedText = (TextView) findViewById(R.id.fbLinked);
		twLinkedText = (TextView) findViewById(R.id.twLinked);

		// These casts require the layout's sharing buttons to be ViewGroups, or binding throws
		// ClassCastException.
		fbSharingButton = (ViewGroup) findViewById(R.id.fbSharingBtn);
		twSharingButton = (ViewGroup) findViewById(R.id.twSharingBtn);

		fbSharingButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) { onFacebookButtonClick(); }
		});

		twSharingButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) { onTwitterButtonClick(); }
		});



	}
	
	

	/**
	 * Maps a checkbox id to its server key and sends the new state as text. For example, checking
	 * the Twitter vote box sends {"vote_reposts_twitter", "true"}.
	 */
	final void saveShareOption(int viewId,boolean isChecked)
	{
		String key="";
		String value="";
		switch (viewId) {
		case R.id.shareAcheivementsFacebook:
			key="achievements_facebook";
			break;
		case R.id.shareAcheivementsTwitter:
			key="achievements_twitter";
			break;
			
			
			case R.id.shareThumbsVoteFacebook:
				key="vote_reposts_facebook";
				break;
			case R.id.shareThumbsVoteTwitter:
				key="vote_reposts_twitter";
				break;
				
				
				
				case R.id.shareThumbsProfileFacebook:
					key="profile_reposts_facebook";
					break;
				case R.id.shareThumbsProfileTwitter:
					key="profile_reposts_twitter";
					break;

		default:
			break;
		}
		// String.valueOf turns the boolean into "true" or "false".
		value = String.valueOf(isChecked);
		settingUpdater=new UpdateShareSettingTask();
		
		settingUpdater.start(new String[]{key, value});
		
	}
	
	/**
	 * Copies shareSetting into both link labels, both button captions and all six checkboxes.
	 */
	private void updateViews() {
		if (shareSetting.isFacebookConnected()) {
			fbLinkedText.setText(R.string.linked);
			fbButtonText.setText(R.string.unlinkFacebook);
		} else {
			fbLinkedText.setText(R.string.unlinked);
			fbButtonText.setText(R.string.linkFacebook);
		}
		
		
		if (shareSetting.isTwitterConnected()) {
			twLinkedText.setText(R.string.linked);
			twButtonText.setText(R.string.unlinkTwitter);
		} else {
			twLinkedText.setText(R.string.unlinked);
			twButtonText.setText(R.string.linkTwitter);
		}

		shareAchievementsFacebookBox.setChecked(shareSetting.isAchievementsFacebook());
		shareAchievementsTwitterBox.setChecked(shareSetting.isAchievementsTwitter());
		shareVoteFacebookBox.setChecked(shareSetting.isVoteRepostsFacebook());
		shareVoteTwitterBox.setChecked(shareSetting.isVoteRepostsTwitter());
		shareProfileFacebookBox.setChecked(shareSetting.isProfileRepostsFacebook());
		shareProfileTwitterBox.setChecked(shareSetting.isProfileRepostsTwitter());
		

	}

	/**
	 * Facebook link state is decided by the live login check, not by shareSetting, unlike Twitter.
	 */
	final void onFacebookButtonClick() {
		if (FacebookHelper2.isLoggedIn(this)) {
			confirmFacebookUnlink();
		} else {
			FacebookHelper2.openSession(this,SessionAuthorizationType.READ, new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state,
						Exception exception) {
					onSessionStateChanged(session, state, exception);

				}
			});
		}

	}

	/**
	 * The callback's arguments are ignored. The labels are rebuilt from a fresh login check, so
	 * this works both for session callbacks and for the manual call after unlinking.
	 */
	@Override
	protected void onSessionStateChanged(Session session, SessionState state,
			Exception exception) {
		
		   if (FacebookHelper2.isLoggedIn(this)) {
			   fbLinkedText.setText(R.string.linked);
				fbButtonText.setText(R.string.unlinkFacebook);
            } else {
            	fbLinkedText.setText(R.string.unlinked);
            	fbButtonText.setText(R.string.linkFacebook);
            }

	}

	private void confirmFacebookUnlink() {
		// A new dialog is only built when none is pending, which stops repeated taps from stacking
		// confirmations.
		if(pendingDialog == null) pendingDialog = AlertHelper.showConfirmDialog(getHttpService(),
				this.getString(R.string.unlinkConfirmation, "facebook"), R.string.yes,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				new UnlinkAccountTask() {
					@Override
					protected void onResponseReceived(WebServiceResponse response)
					{
						super.onResponseReceived(response);
						// Logout and the label refresh run whenever a response arrives, without
						// checking whether it succeeded.
						FacebookHelper2.logout(EditShareSettingsActivity.this);
						onSessionStateChanged(Session.getActiveSession(), SessionState.CLOSED, null);
					}
				}.start(new String[] {"facebook"});

				// The pending dialog is cleared as soon as the task starts, not when the response
				// arrives.
				pendingDialog = null;
			}
		},
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				pendingDialog = null;
			}
		});
		// This runs even when no new dialog was built, in which case shownDialog points to the
		// dialog that was already pending.
		trackPendingDialog();
	}

	final void onTwitterButtonClick() {
		// Twitter state comes from shareSetting, which onActivityResult and the unlink response
		// keep in step.
		if (shareSetting.isTwitterConnected()) {
			confirmTwitterUnlink();
		} else {
			Navigator.openSocialLogin(this,true,false);
		}
	}

	private void confirmTwitterUnlink() {
		if(pendingDialog == null) pendingDialog = AlertHelper.showConfirmDialog(getHttpService(),
				this.getString(R.string.unlinkConfirmation, "twitter"), R.string.yes,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				new UnlinkAccountTask() {
					@Override
					protected void onResponseReceived(WebServiceResponse response) {
						super.onResponseReceived(response);
						// The token, labels and flag change only when the server reports success,
						// so a failed unlink leaves Twitter shown as linked.
						if (response.isSuccessful()) {
							TwitterPrefs.clearToken(EditShareSettingsActivity.this);
							twLinkedText.setText(R.string.unlinked);
							twButtonText.setText(R.string.linkTwitter);
							shareSetting.setTwitterConnected(false);
							Analytics.logUnlinkTwitter();
						}
					}
				}.start(new String[] {"twitter"});
				pendingDialog = null;
			}
		},
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				pendingDialog = null;
			}
		});
		trackPendingDialog();
	}

	/**
	 * Records the dialog as shown by this instance. Its dismiss listener clears pendingDialog only
	 * if it still points to this same dialog, so a newer dialog is not cleared when an older one
	 * closes.
	 */
	private void trackPendingDialog() {
		final Dialog dialog = pendingDialog;
		shownDialog = dialog;
		if (dialog != null) dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (pendingDialog == dialog) pendingDialog = null;
			}
		});
	}

	private Dialog shownDialog;

	/**
	 * Static, so it is shared by every instance of this activity.
	 */
	static Dialog pendingDialog = null;
}
