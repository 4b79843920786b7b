package com.evmevel.activity.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.NetworkResultReceiver;
import com.evmevel.service.TwitterFollowManager;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.service.WebServiceResponseUser;
import com.evmevel.social.fb.FacebookSessionHelper;
import com.evmevel.task.FetchTwitterUserTask;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.NetworkUtils;
import com.evmevel.util.StringUtil;

import twitter4j.auth.AccessToken;

/**
 * Twitter sign-in screen taking a username and password. On success it either returns the account
 * details to the caller or signs in to the app's own service.
 */
public class TwitterXAuthActivity extends BaseActivity {

    /**
     * inProgress stops attemptLogin from starting a second login while one is running.
     * showProfileThumb chooses which path runs once the access token arrives.
     */
    boolean inProgress, showProfileThumb;
    private boolean linkAfterLogin;
    /** The token of the Twitter sign-in. */
    AccessToken accessToken;

    EditText passwordField;
    CheckBox followCheckBox;
    private EditText usernameField;
    private Button loginButton;
    private boolean fromTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setLayout(R.layout.twitter_xauth);
        // True when opened from a tab. On success the screen then returns RESULT_OK instead of
        // opening home.
        fromTab = getIntent().getBooleanExtra("EXTRA_FROM_TAB", false);
        getActionBarView().setVisibility(View.VISIBLE);
        getActionBarView().setTitle(R.string.titleTwitterLogin);
        loadExtras();
        bindViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideProgressDialog();
        // Stops the profile fetch started after a 403 when the screen leaves the foreground.
        // Clearing the field lets a later pause skip this.
        if (loginTask != null) {
            loginTask.cancel(true);
            loginTask = null;
        }
    }

    private void loadExtras() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When a bundle exists but this extra is absent, linking defaults to true. With no
            // extras at all, both flags keep their false defaults.
            linkAfterLogin = extras.getBoolean("Lnk_Aftr_Lgn", true);
            showProfileThumb = extras.getBoolean("shd_lgn_thmb",false);
        }
    }

    private void bindViews() {

        usernameField = (EditText) findViewById(R.id.username);
        passwordField = (EditText) findViewById(R.id.password);
        followCheckBox = (CheckBox) findViewById(R.id.followOA);

        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new TwitterXAuthActivity$1(this));

        passwordField.setOnKeyListener(new TwitterXAuthActivity$2(this));

        // The follow option starts checked on every launch.
        followCheckBox.setChecked(true);
    }

    final void attemptLogin() {

        // Taps and Enter presses are ignored while a login is already running.
        if (!inProgress) {

            inProgress = true;

            String error = validateInput();
            if (!StringUtil.isNullOrEmpty(error)) {
                AlertHelper.showMessage(this, error);
                // A validation failure releases the guard so the user can retry. On the other
                // path, the login task's callback clears it.
                inProgress = false;
            } else {

                (new TwitterXAuthActivity$3(this)).execute(usernameField.getText().toString(),
                        passwordField.getText().toString(),
                        String.valueOf(followCheckBox.isChecked()), String.valueOf(linkAfterLogin));
            }
        }
    }

    /**
     * Returns null when both fields are filled. Otherwise returns the message for the first empty
     * field, checking the username first.
     */
    private String validateInput() {

        String error = null;

        if (StringUtil.isNullOrEmpty(usernameField.getText().toString())) {
            error = getString(R.string.pleaseEnterYourEmail);
        } else if (StringUtil.isNullOrEmpty(passwordField.getText().toString())) {
            error = getString(R.string.pleaseEnterYourPassword);
        }

        return error;
    }

    protected void loginWithSession(final String userId) {

        final NetworkResultReceiver receiver = getResultReceiver();
        // When offline, reports result 0 to the receiver and never shows the progress dialog.
        if (!NetworkUtils.isConnected(receiver.getContext())) {
            receiver.send(0, null);
            return;
        }
        progressDialog = AlertHelper.showProgress(this);

        // Twitter user id of the sign-in's token, turned into a string by concatenation.
        String twitterId = accessToken.getUserId()+"";

        FacebookSessionHelper.loadSession(getApplicationContext());

        (new TwitterXAuthActivity$4(this, this, twitterId, userId)).execute(twitterId, userId);
    }

    /**
     * On success, stores the analytics id and the member's token, applies the follow choice and
     * closes the screen.
     */
    void handleLoginResponse(String userId, String twitterId, WebServiceResponseUser response) {

        if (response.isSuccess()) {

            // store UserId for analytics
            Analytics.setUserId(response.getUser().getUserId(),getApplicationContext());
            // The token is now the signed-in member's.
            TwitterPrefs.saveToken(this, accessToken);
            TwitterFollowManager.setFollowing(accessToken, followCheckBox.isChecked());
            if (fromTab) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // Result 3 closes the sign-in screen that opened this one.
                setResult(3);
                openHome();
            }
            finish();
        } else {

            // A 403 starts a Twitter profile fetch whose result goes back to the caller. Any other
            // failure shows a retry alert.
            if (response.getStatusCode() == 403) {
                loginTask = new TwitterXAuthActivity$5(this, this, userId, twitterId);
                loginTask.execute();
            } else {
                AlertHelper.createAlertDialog(TwitterXAuthActivity.this, getString(R.string.alertErrorTitle), getString(R.string.alertTryAgainMessage)).show();
            }
        }
    }

    @Override
    public void onNetworkResult(int taskId, Bundle args) {
        switch (taskId) {
            // Results of task 7 stop here and never reach the base handler.
            case 7:
                // results of task 7 are not handled on this screen
                break;
            default:
                super.onNetworkResult(taskId, args);
                break;
        }
    }

    private void openHome() {
        Navigator.openHome((Context) this);
    }

    private FetchTwitterUserTask loginTask;
}
