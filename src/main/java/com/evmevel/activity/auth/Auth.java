/*
 * Signs a user in with email and password, through an opened social session, or through the
 * Twitter screen, then closes itself and opens the home screen. A form submit goes through
 * validateForm, which alerts on the first problem, and then loginWithCredentials, which runs a
 * credentials task only when the network is available. An opened social session instead triggers
 * fetchUserSession, whose task result also ends in finishWithInvite. The progress bar is shown
 * when a request starts and hidden when it fails. loginTask is kept in a field so that onPause can
 * cancel it.
 */
package com.evmevel.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.evmevel.AppSession;
import com.evmevel.R;
import com.evmevel.Settings;
import com.evmevel.activity.Navigator;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.InitialQuestion;
import com.evmevel.model.InviteFlow;
import com.evmevel.push.PushRegistrar;
import com.evmevel.service.NetworkResultReceiver;
import com.evmevel.service.WebServiceResponseUser;
import com.evmevel.social.SocialLoginActivity;
import com.evmevel.task.CredentialsLoginTask;
import com.evmevel.task.SyncTask;
import com.evmevel.task.WebServiceTask2;
import com.evmevel.util.DialogHelper;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.NetworkUtils;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;

public class Auth extends SocialLoginActivity {

	static final String TAG = Auth.class.getSimpleName();

	protected ProgressBar progressBar;

	protected CredentialsLoginTask loginTask;

	protected SyncTask syncTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.auth, R.string.signIn);
		setupViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any task still running when the screen is paused; each field stays null until a
		// task is assigned to it.
		if (loginTask != null) loginTask.cancel(true);
		if (syncTask != null) syncTask.stop(true);
	}

	private void setupViews() {
		bindViews();
	}

	private void bindViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress);

		findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitLogin();
			}
		});

		findViewById(R.id.signUpButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRegister();
			}
		});

		findViewById(R.id.forgotPassword).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onForgotPassword();
			}
		});

		final EditText passwordView = (EditText) findViewById(R.id.password);
		// Enter or D-pad center pressed on the password field submits the form like the login
		// button and returns true to consume the key; every other key returns false.
		passwordView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						hideKeyboard(passwordView);
						submitLogin();
						return true;
					default:
						break;
					}
				}
				return false;
			}
		});

		getActionBarView().setHomeAction(getHomeAction());

		findViewById(R.id.twitterLoginButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loginWithTwitter();
			}

		});
	}

	@Override
	protected void onSessionStateChanged(Session session, SessionState state, Exception exception) {
		// Only an opened session leads anywhere, by fetching the user session; a closed state is
		// only logged, and the exception argument is not read.
		if (state.isOpened()) {
			Log.i(TAG, "Logged in...");
			fetchUserSession();
		}
		else if (state.isClosed()) {
			Log.i(TAG, "Logged out...");
		}
	}

	protected void onForgotPassword() {
		DialogHelper.showForgotPassword(this);
	}

	final void submitLogin() {
		if (validateForm()) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			TextView passwordView = (TextView) findViewById(R.id.password);
			imm.hideSoftInputFromWindow(passwordView.getWindowToken(), 0);
			progressBar.setVisibility(View.VISIBLE);
			loginWithCredentials(((TextView) findViewById(R.id.emailAddress)).getText().toString().trim(), passwordView
					.getText().toString().trim());
		}
	}

	final void loginWithTwitter() {
    	Navigator.openTwitterLogin(this, false, true);
	}
    
	/**
	 * Progress shown here is hidden again only on a failed reply; on success the screen finishes
	 * instead.
	 */
	private void fetchUserSession() {
		progressBar.setVisibility(View.VISIBLE);
		createSessionTask().execute();
	}

	private WebServiceTask2 createSessionTask() {
		return new WebServiceTask2(this) {
			@Override
			protected void onPostExecute(Object result) {
				onSessionResult((WebServiceResponseUser) result);
			}

			protected void onSessionResult(WebServiceResponseUser ws3) {

				// On success this tracks the social sign-in, refreshes the shared app session and
				// opens home with both the invite flow and the initial question from the reply.
				if (ws3.isAuthenticated()) {
					Analytics.trackSocialLogin(ws3.getUser().getUserId(), getApplicationContext());
					AppSession.refresh();
					finishWithInvite(ws3.getInviteFlow(), ws3.getInitialQuestion());
				} else {
					progressBar.setVisibility(View.GONE);
					// A failed reply only logs its settings code; this path shows no alert.
					if (ws3 != null && ws3.getSettings() != null) {
						String errorCode = ws3.getSettings().getCode();
						Log.d("Login error", errorCode);
					}
				}
			}
		};
	}

	private void loginWithCredentials(String email, String password) {

		NetworkResultReceiver resultReceiver = getResultReceiver();
		// Without a network connection the receiver is notified and no request is made
		if (!NetworkUtils.isNetworkAvailable(resultReceiver.getContext())) {
			// With no network, the receiver gets result code 0 and no data, and progress is hidden
			// here because no task will run to hide it.
			resultReceiver.send(0, null);
			progressBar.setVisibility(View.GONE);

		} else {
			loginTask = new CredentialsLoginTask(this) {
				@Override
				protected void onPostExecute(Object result) {
					onLoginResult((WebServiceResponseUser) result);
				}

				protected void onLoginResult(WebServiceResponseUser ws3) {
					// Progress is hidden for every reply, before the result is checked.
					progressBar.setVisibility(View.GONE);

					// Unlike the social path, this one registers for push and opens home with no
					// initial question.
					if (ws3.isAuthenticated()) {
						Analytics.logEvmeVelSignIn(false, getApplicationContext());
						PushRegistrar.register((Context) Auth.this);
						
						finishWithInvite(ws3.getInviteFlow(), null);
					} else if (ws3.getStatusCode() == 403) {
						String errorCode = "";
						String errorMessage = "";
						boolean showAlert = true;

						// Without settings, the code and message keep their initial values.
						Settings settings = ws3.getSettings();
						boolean hasSettings = settings != null;

						if (hasSettings) {
							errorCode = settings.getCode();
						}

						if (hasSettings) {
							errorMessage = settings.getMessage();
						}

						// The code "user_disabled" flips showAlert to false, so that case is
						// neither logged nor alerted; any other 403 code shows the message from
						// the reply.
						if ("user_disabled".equals(errorCode)) {
							showAlert = !showAlert;
						}

						if (showAlert) {
							Log.d("Login error", errorCode);
							AlertHelper.showMessage(Auth.this, errorMessage);
						}
					}
				}
			};
			loginTask.execute(email, password);
		}
	}

	/**
	 * Checks email presence, then email format, then password presence, and stops at the first
	 * failure. A field that is empty after trimming is cleared, which also removes whitespace-only
	 * text, and focused. A single dialog shows the one message.
	 */
	public Boolean validateForm() {
		Boolean validationResult = true;
		String errorMessage = "";

		EditText emailView = (EditText) findViewById(R.id.emailAddress);
		Editable emailValue = emailView.getText();

		if (emailValue == null || StringUtil.isNullOrEmpty(emailValue.toString().trim())) {
			validationResult = false;
			errorMessage = "Email address is required.";
			emailView.setText("");
			emailView.requestFocus();
		} else if (!StringUtil.isValidEmail(emailValue.toString().trim())) {
			validationResult = false;
			errorMessage = "Email address is invalid.";
			emailView.requestFocus();
		} else {
			EditText passwordView = (EditText) findViewById(R.id.password);
			Editable passwordValue = passwordView.getText();

			if (passwordValue == null || StringUtil.isNullOrEmpty(passwordValue.toString().trim())) {
				validationResult = false;
				errorMessage = "Password is required.";
				passwordView.setText("");
				passwordView.requestFocus();
			}
		}

		if (!validationResult) {
			AlertHelper.createAlertDialog(Auth.this, getString(R.string.formValidationErrorTitle), errorMessage).show();
		}

		return validationResult;
	}

    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
      super.onActivityResult(requestCode, resultCode, data); 

      // Only request code 4 is handled here. Result 3 closes this screen, result 4 passes four
      // Twitter extras to the registration screen, and any other result is ignored.
      switch(requestCode) {
      case 4:
    	  // Result of the Twitter sign-in screen
    	  switch (resultCode) {
			case 3:
				finish();
				break;
			case 4:
				Navigator.openTwitterRegistration(this, 
						data.getStringExtra("TW_USER_ID"), 
						data.getStringExtra("TW_SCRN_NM"),
						data.getStringExtra("TW_NM"), 
						data.getStringExtra("TW_PROF_IMG_URL"));
				break;

			default:
				break;
			}
      }
    } 

	/**
	 * finish() only marks the activity to close, so the navigation after it still runs with this
	 * activity as its context.
	 */
	private void finishWithInvite(InviteFlow inviteFlow, InitialQuestion initialQ) {
		finish();
		Navigator.openHome(this, inviteFlow, initialQ);
	}

	/**
	 * Reached from both the sign-up button and the register menu item; the sign-in screen closes
	 * before registration opens.
	 */
	final void openRegister() {
		finish();
		Navigator.openRegistration((Context) this);
	}

	@Override
	protected void configureActionBar(ActionBar bar) {
		super.configureActionBar(bar);
		// AuthAction is added after the base class has configured the bar.
		bar.addAction(new AuthAction(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.register:
			openRegister();
			break;
		}
		// Returns true for every item, including ones other than register.
		return true;
	}

}
