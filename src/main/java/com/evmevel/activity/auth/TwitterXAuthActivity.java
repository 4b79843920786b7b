/*
 * Signs a user in to Twitter with a username and password, then either returns the Twitter
 * identity to the caller or signs in to the app's service with it. A tap on the login button or
 * Enter in the password field runs attemptLogin, which validates the input and starts
 * TwitterLoginTask. That task saves the access token and keeps it on the screen. When the thumb
 * extra is set, loginWithSession starts ServiceSignInTask, and its response reaches
 * handleLoginResponse. A 403 response there starts ProfileFetchTask, which returns the profile as
 * result 4.
 */
package com.evmevel.activity.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.LoginTask;
import com.evmevel.service.NetworkResultReceiver;
import com.evmevel.service.TwitterAccount;
import com.evmevel.service.TwitterFollowManager;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.service.WebServiceResponseUser;
import com.evmevel.social.fb.FacebookSessionHelper;
import com.evmevel.task.FetchTwitterUserTask;
import com.evmevel.task.TwitterSignInTask;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.NetworkUtils;
import com.evmevel.util.StringUtil;

import twitter4j.User;
import twitter4j.auth.AccessToken;

public class TwitterXAuthActivity extends BaseActivity {

    /**
     * attemptLogin sets inProgress, and it is cleared when validation fails or when
     * TwitterLoginTask's token callback runs, so only one login runs at a time. showProfileThumb
     * decides, once a token arrives, between signing in to the service and returning the Twitter
     * identity right away.
     */
    boolean inProgress, showProfileThumb;
    private boolean linkAfterLogin;
    /** The token of the Twitter sign-in. */
    AccessToken accessToken;

    EditText passwordField;
    CheckBox followCheckBox;
    private EditText usernameField;
    private Button loginButton;
    /**
     * Read from EXTRA_FROM_TAB, default false. On success, handleLoginResponse uses it to choose
     * between RESULT_OK and result 3 plus opening home.
     */
    private boolean fromTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setLayout(R.layout.twitter_xauth);
        fromTab = getIntent().getBooleanExtra("EXTRA_FROM_TAB", false);
        getActionBarView().setVisibility(View.VISIBLE);
        getActionBarView().setTitle(R.string.titleTwitterLogin);
        loadExtras();
        bindViews();
    }

    /**
     * Hides any progress dialog and cancels the pending profile fetch, the only task the screen
     * keeps a handle to. TwitterLoginTask and ServiceSignInTask are not cancelled here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideProgressDialog();
        if (loginTask != null) {
            loginTask.cancel(true);
            loginTask = null;
        }
    }

    private void loadExtras() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The default of true applies only when the intent has an extras bundle. Without one,
            // both flags keep their false initial value.
            linkAfterLogin = extras.getBoolean("Lnk_Aftr_Lgn", true);
            showProfileThumb = extras.getBoolean("shd_lgn_thmb",false);
        }
    }

    private void bindViews() {

        usernameField = (EditText) findViewById(R.id.username);
        passwordField = (EditText) findViewById(R.id.password);
        followCheckBox = (CheckBox) findViewById(R.id.followOA);

        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new LoginClickListener(this));

        passwordField.setOnKeyListener(new PasswordKeyListener(this));

        // Following is on by default. The box is read again when the service sign-in succeeds or
        // the profile is fetched.
        followCheckBox.setChecked(true);
    }

    /**
     * Does nothing while a login is running. On a validation error it shows the message and clears
     * the flag. Otherwise TwitterLoginTask gets four strings: the username, the password, the
     * follow box as "true" or "false", and linkAfterLogin in the same form.
     */
    final void attemptLogin() {

        if (!inProgress) {

            inProgress = true;

            String error = validateInput();
            if (!StringUtil.isNullOrEmpty(error)) {
                AlertHelper.showMessage(this, error);
                inProgress = false;
            } else {

                (new TwitterLoginTask(this)).execute(usernameField.getText().toString(),
                        passwordField.getText().toString(),
                        String.valueOf(followCheckBox.isChecked()), String.valueOf(linkAfterLogin));
            }
        }
    }

    /**
     * Returns the message for the first missing field, or null when both have text. Because the
     * username is checked first, two blank fields show only the username message.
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

    /**
     * Requires accessToken, which TwitterLoginTask stores before calling this. When offline, it
     * sends code 0 with no data to the result receiver and returns before any progress is shown.
     * userId here is the screen name, so for a token of user 12345 named someuser the task later
     * calls handleLoginResponse("12345", "someuser", …).
     */
    protected void loginWithSession(final String userId) {

        final NetworkResultReceiver receiver = getResultReceiver();
        if (!NetworkUtils.isConnected(receiver.getContext())) {
            receiver.send(0, null);
            return;
        }
        progressDialog = AlertHelper.showProgress(this);

        // Twitter user id of the sign-in's token, turned into a string by concatenation.
        String twitterId = accessToken.getUserId()+"";

        FacebookSessionHelper.loadSession(getApplicationContext());

        (new ServiceSignInTask(this, this, twitterId, userId)).execute(twitterId, userId);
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
            // From a tab the caller gets RESULT_OK. Otherwise result 3 is set and home is opened
            // before the shared finish below.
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

            // A 403 does not end in an error: the Twitter profile is fetched and returned instead,
            // and the task is kept so onPause can cancel it. Any other failure shows a retry alert
            // and leaves the screen open.
            if (response.getStatusCode() == 403) {
                loginTask = new ProfileFetchTask(this, this, userId, twitterId);
                loginTask.execute();
            } else {
                AlertHelper.createAlertDialog(TwitterXAuthActivity.this, getString(R.string.alertErrorTitle), getString(R.string.alertTryAgainMessage)).show();
            }
        }
    }

    @Override
    public void onNetworkResult(int taskId, Bundle args) {
        switch (taskId) {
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

    static class LoginClickListener implements View.OnClickListener {
        final TwitterXAuthActivity activity;

        LoginClickListener(TwitterXAuthActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.attemptLogin();
        }
    }

    static class PasswordKeyListener implements View.OnKeyListener {
        final TwitterXAuthActivity activity;

        PasswordKeyListener(TwitterXAuthActivity activity) {
            this.activity = activity;
        }

        /**
         * Consumes only the key-down of Enter or D-pad center, which hides the keyboard and
         * submits. The key-up and every other key return false, so the field still handles them.
         */
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

            switch (keyEvent.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            activity.hideKeyboard(activity.passwordField);
                            activity.attemptLogin();
                            return true;
                        default:
                            return false;
                    }
                default:
                    return false;
            }
        }
    }

    static class TwitterLoginTask extends LoginTask {
        final TwitterXAuthActivity activity;

        TwitterLoginTask(TwitterXAuthActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onAccessToken(AccessToken accessToken) {
            if (accessToken == null) {
                AlertHelper.showMessage(activity, activity.getString(R.string.loginFailed));
            } else {

                // The token goes to the store of the user signed in, which the screens read; the
                // screen keeps it too, for the member a sign-in with it opens (loginWithSession).
                TwitterPrefs.saveToken(activity.getApplicationContext(), accessToken);
                activity.accessToken = accessToken;

                super.onAccessToken(accessToken);

                // With the thumb extra, the screen name becomes loginWithSession's userId. Without
                // it, the caller gets RESULT_OK with the numeric id as a string, the screen name
                // and an empty image URL, and no service sign-in happens.
                if(activity.showProfileThumb)
                {
                    activity.loginWithSession(accessToken.getScreenName());
                }
                else
                {
                    Intent profileData = new Intent();
                    profileData.putExtra("TW_USER_ID", ""+ accessToken.getUserId());
                    profileData.putExtra("TW_SCRN_NM", accessToken.getScreenName());
                    profileData.putExtra("TW_PROF_IMG_URL","");
                    activity.setResult(Activity.RESULT_OK,profileData);
                    activity.finish();
                }
            }

            activity.inProgress = false;
        }
    };

    static class ServiceSignInTask extends TwitterSignInTask {
        final TwitterXAuthActivity activity;
        private final String userId;
        private final String twitterId;

        ServiceSignInTask(TwitterXAuthActivity activity, Context context, String userId, String twitterId) {
            super(context);
            this.activity = activity;
            this.userId = userId;
            this.twitterId = twitterId;
        }

        /**
         * Hides the dialog that loginWithSession showed, then hands over the response. The cast
         * expects the task's result to be a WebServiceResponseUser.
         */
        @Override
        protected void onPostExecute(Object object) {
            WebServiceResponseUser response = (WebServiceResponseUser) object;
            deliverResult(response);
        }

        protected void deliverResult(WebServiceResponseUser response) {

            if (activity.progressDialog != null) {
                activity.progressDialog.hide();
            }

            activity.handleLoginResponse(userId, twitterId, response);
        }
    }

    /**
     * Expects a non-null User. It sends result 4 with the profile to the caller and closes the
     * screen.
     */
    static class ProfileFetchTask extends FetchTwitterUserTask {
        final TwitterXAuthActivity activity;
        private final String userId;
        private final String twitterId;

        ProfileFetchTask(TwitterXAuthActivity activity, Context context, String userId, String twitterId) {
            super(context);
            this.activity = activity;
            this.userId = userId;
            this.twitterId = twitterId;
        }

        @Override
        protected void onPostExecute(Object object) {
            User user = (User) object;
            deliverProfile(user);
        }

        protected void deliverProfile(User user) {

            String twitterName = user.getName();
            // Removes every "_normal" in the URL, so ".../photo_normal.jpg" becomes
            // ".../photo.jpg".
            String profileUrl = user.getProfileImageURL().toString().replaceAll("_normal","");
            // The follow choice uses the token that TwitterAccount reads for the app context, not
            // the screen's accessToken field.
            TwitterFollowManager.setFollowing(TwitterAccount.getAccessToken(activity.getApplicationContext()), activity.followCheckBox.isChecked());
            Intent profileData = new Intent();
            // Uses the same id and screen-name keys as TwitterLoginTask (numeric id, then screen
            // name) and adds the full name under TW_NM.
            profileData.putExtra("TW_USER_ID", userId);
            profileData.putExtra("TW_SCRN_NM", twitterId);
            profileData.putExtra("TW_NM",twitterName);
            profileData.putExtra("TW_PROF_IMG_URL", profileUrl);
            activity.setResult(4,profileData);
            activity.finish();
        }
    }
}
