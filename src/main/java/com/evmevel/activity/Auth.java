/*
 * Sign-in screen with an email and password form, a Facebook button, a forgotten-password dialog
 * and action bar entries. Form input passes validateForm and then, if a network is present, goes
 * to an AuthLoginTask. Facebook login runs through FacebookManager, and a separate credential
 * check task runs as well. The three background tasks are kept in fields so onPause can cancel
 * them, and a credential check cut short by a pause is started again in onResume. Leaving for the
 * main screen or for registration finishes this screen first.
 */
package com.evmevel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.UserSession;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FacebookManager;
import com.evmevel.tasks.ApiTask;
import com.evmevel.tasks.FacebookApiTask;
import com.evmevel.tasks.ServiceTask;
import com.evmevel.util.NetworkUtils;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;
import com.evmevel.util.AlertHelper;

public class Auth extends BaseActivity {

    protected ApiTask signInTask;
    protected ProgressBar progressBar;
    protected Button facebookButton;
    protected ServiceTask resetPasswordTask;
    /**
     * Only this task is restarted on resume, and its isCancelled state is what marks a check that
     * onPause interrupted.
     */
    protected FacebookApiTask credentialCheckTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndTitle(R.layout.auth, R.string.signIn);
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (signInTask != null) {
            signInTask.cancel(true);
        }
        if (resetPasswordTask != null) {
            resetPasswordTask.cancel(true);
        }
        // A finished check is left alone, so isCancelled stays false and onResume does not run it
        // again.
        if (credentialCheckTask != null && credentialCheckTask.getStatus() != AsyncTask.Status.FINISHED) {
            credentialCheckTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the user leaves while the check runs, so onPause cancels it and isCancelled
        // becomes true. Here a new task is then built, because one AsyncTask object can be
        // executed only once.
        if (credentialCheckTask != null && credentialCheckTask.isCancelled()) {
            startCredentialCheck();
        }
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        super.configureActionBar(actionBar);
        // Runs from BaseActivity.updateActionBar on every resume, and BaseActivity.onPause calls
        // reset on the bar between two resumes.
        actionBar.addAction(new AuthRegisterNavItem(this));
        actionBar.addAction(new AuthNavButtonFactory(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, register or not, so no menu selection reaches the base class.
        switch (item.getItemId()) {
            case R.id.register:
                openRegistration();
                break;
        }
        return true;
    }

    private void setupViews() {
        setupLoginForm();
        setupFacebookLogin();
        // The layout is shared with auth.Auth, whose buttons for these this screen has on its
        // action bar (sign in, register) or lacks (Twitter).
        findViewById(R.id.loginButton).setVisibility(View.GONE);
        findViewById(R.id.signUpButton).setVisibility(View.GONE);
        findViewById(R.id.twitterLoginButton).setVisibility(View.GONE);
    }

    private void setupFacebookLogin() {
        facebookButton = (Button) findViewById(R.id.facebookLoginButton);
        facebookButton.setOnClickListener(new AuthClickListener(this));
    }

    final void startFacebookLogin() {
        // A new FacebookManager is built per click and gets the screen's CallbackReceiver and an
        // AuthLoginHandler bound to this screen.
        new FacebookManager(this, getApplicationContext()).ensureLoggedIn(getHttpService(), new AuthLoginHandler(this));
    }

    private void setupLoginForm() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        findViewById(R.id.forgotPassword).setOnClickListener(new AuthEditClickListener(this));
        EditText passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.setOnKeyListener(new AuthKeyListener(this, passwordInput));
    }

    protected void showForgotPasswordDialog() {
        View textEntryView = LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_text_entry, null);

        // The send listener is handed the inflated entry view along with the screen, while the
        // cancel listener gets only the screen.
        new AlertDialog.Builder(this).setTitle(R.string.pleaseEnterYourEmail).setView(textEntryView)
                .setPositiveButton(R.string.send, new AuthDialogTextListener(this, textEntryView))
                .setNegativeButton(R.string.cancel, new AuthDialogListener(this)).create().show();
    }

    protected void requestPasswordReset(DialogInterface dialogInterface, String emailAddress) {
        // The dialog goes to the task with the screen. The task is stored in a field before it
        // runs so that onPause can cancel it.
        createResetPasswordTask(dialogInterface).execute(emailAddress);
    }

    private ServiceTask createResetPasswordTask(DialogInterface dialogInterface) {
        resetPasswordTask = new AuthPasswordResetTask(this, getHttpService(), dialogInterface);
        return resetPasswordTask;
    }

    final void attemptLogin() {
        // A failed validation stops here after validateForm's alert, so the progress bar appears
        // only for a form that passed.
        if (validateForm()) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            TextView password = (TextView) findViewById(R.id.password);
            // The keyboard is closed through the password field's window token before the request
            // starts.
            inputManager.hideSoftInputFromWindow(password.getWindowToken(), 0);
            progressBar.setVisibility(ProgressBar.VISIBLE);
            // Both values are trimmed, so a password with leading or trailing spaces is sent
            // without them.
            signIn(((TextView) findViewById(R.id.emailAddress)).getText().toString().trim(), password.getText().toString()
                    .trim());
        }
    }

    final void startCredentialCheck() {
        // Each call builds a fresh task and overwrites credentialCheckTask.
        progressBar.setVisibility(ProgressBar.VISIBLE);
        createCredentialCheckTask().execute();
    }

    private FacebookApiTask createCredentialCheckTask() {
        credentialCheckTask = new AuthFacebookLoginTask(this, getHttpService());
        return credentialCheckTask;
    }

    private void signIn(String username, String password) {
        CallbackReceiver httpService = getHttpService();
        // With no network no task is made. Code 0 is the code that BaseActivity.onResult answers
        // with the network-problem message, and the progress bar shown by attemptLogin is hidden
        // again.
        if (NetworkUtils.isNetworkConnected(httpService.getContext())) {
            signInTask = new AuthLoginTask(this, httpService);
            signInTask.execute(username, password);
        } else {
            httpService.send(0, null);
            progressBar.setVisibility(ProgressBar.GONE);
        }
    }

    public Boolean validateForm() {

        Boolean formValid = true;
        String errorDetail = "";
        EditText emailAddress = (EditText) findViewById(R.id.emailAddress);
        Editable emailAddressValue = emailAddress.getText();
        // Checks run in a fixed order and stop at the first failure: empty email, then email
        // format, then empty password. Example: with both fields blank, only "Email address is
        // required." is shown. A field holding only spaces counts as empty and is cleared.
        if ((emailAddressValue == null) || (StringUtil.isNullOrEmpty(emailAddressValue.toString().trim()))) {
            formValid = false;
            emailAddress.setText("");
            emailAddress.requestFocus();
            errorDetail = "Email address is required.";
        } else {
            if (StringUtil.isValidEmail(emailAddressValue.toString().trim())) {
                EditText password = (EditText) findViewById(R.id.password);
                Editable passwordValue = password.getText();
                if ((passwordValue == null) || (StringUtil.isNullOrEmpty(passwordValue.toString().trim()))) {
                    formValid = false;
                    password.setText("");
                    password.requestFocus();
                    errorDetail = "Password is required.";

                }
            } else {
                formValid = false;
                emailAddress.requestFocus();
                errorDetail = "Email address is invalid.";
            }
        }

        // At most one alert is shown, carrying the single stored message, and a valid form shows
        // nothing.
        if (!formValid) {
            AlertHelper.createAlertDialog(this, "Form validation error", errorDetail).show();
        }

        return formValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its request code, is handed to the Facebook object held
        // by UserSession.
        UserSession.getInstance().getFacebook().a(requestCode, resultCode, data);
    }

    final void finishAndOpenMain() {
        // Finishing first means Back from the next screen does not return to sign-in.
        finish();
        ActivityLauncher.startHomeTabDefault(this);
    }

    final void openRegistration() {
        finish();
        ActivityLauncher.startRegister(this);
    }
}
