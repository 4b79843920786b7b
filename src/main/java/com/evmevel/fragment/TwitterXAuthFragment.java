/*
 * Collects a Twitter username and password and logs in through LoginTask, reporting the outcome to
 * a LoginCallback. The login button and Enter or D-pad center on the password field both go to
 * attemptLogin. attemptLogin uses isLoggingIn to allow one attempt at a time, checks that both
 * fields are filled, and passes the username, password, follow checkbox state and link-after-login
 * flag to the task as strings. A token is saved through TwitterPrefs, then the fragment removes
 * itself and reports success. A null token shows a failure alert and reports failure.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evmevel.R;
import com.evmevel.service.LoginTask;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.StringUtil;

import twitter4j.auth.AccessToken;

public class TwitterXAuthFragment extends BaseFragment {

    /**
     * Receives the login outcome. Only the one-argument constructor sets it.
     */
    LoginCallback loginListener;
    EditText passwordField;
    boolean isLoggingIn;
    private Button loginButton;
    private CheckBox followOaCheckBox;
    private EditText usernameField;
    /**
     * Defaults to true and is replaced on each resume by the "Lnk_Aftr_Lgn" argument when
     * arguments exist.
     */
    private boolean loginAfterLogin = true;

    public TwitterXAuthFragment() {
        super(R.layout.twitter_xauth);
    }

    public TwitterXAuthFragment(LoginCallback loginListener) {
        super(R.layout.twitter_xauth);
        this.loginListener = loginListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadArguments();
    }

    private void loadArguments() {

        Bundle args = getArguments();
        if (args != null) {
            // A bundle without that key also yields true.
            loginAfterLogin = args.getBoolean("Lnk_Aftr_Lgn", true);
        }
    }

    @Override
    protected View setupViews(View view, Bundle savedInstanceState) {

        usernameField = (EditText) view.findViewById(R.id.username);
        passwordField = (EditText) view.findViewById(R.id.password);
        followOaCheckBox = (CheckBox) view.findViewById(R.id.followOA);

        loginButton = (Button) view.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                attemptLogin();
            }
        });

        passwordField.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled, so the matching key-up cannot start a second
                // attempt. Other keys return false, leaving normal typing to the field.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            // Hides the keyboard before the login starts.
                            hideSoftInput(passwordField);
                            attemptLogin();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // The follow box starts checked each time the views are set up.
        followOaCheckBox.setChecked(true);
        return view;
    }

    final void attemptLogin() {

        if (!isLoggingIn) {

            // Set before validation so a repeated tap during the attempt is ignored. It is cleared
            // on a validation failure and again when the task finishes, on success or failure.
            isLoggingIn = true;

            String validationError = validateInput();

            if (!StringUtil.isNullOrEmpty(validationError)) {
                AlertHelper.showMessage(getActivity(), validationError);

                isLoggingIn = false;
                return;
            }

            new LoginTask() {

                @Override
                protected void onAccessToken(AccessToken result) {

                    if (result == null) {
                        AlertHelper.showMessage(getActivity(), getString(R.string.loginFailed));
                        loginListener.onLoginFailed();

                    } else {
                        super.onAccessToken(result);

                        // The token is stored before the fragment is removed and the listener is
                        // told.
                        TwitterPrefs.saveToken(getActivity(), result);

                        removeFrom(getBaseActivity());
                        loginListener.onLoginSucceeded();
                    }
                    isLoggingIn = false;
                };

            }.execute(new String[] {usernameField.getText().toString(),
                    passwordField.getText().toString(),
                    String.valueOf(followOaCheckBox.isChecked()),    // Follow OA
                    String.valueOf(loginAfterLogin)}                // isLinkAfterLogin
            );
        }
    }

    /**
     * Returns the message for the first empty field, checking the username first, or null when
     * both are filled. With both fields empty, only the email prompt is shown.
     */
    private String validateInput() {

        String msg = null;

        if (StringUtil.isNullOrEmpty(usernameField.getText().toString())) {
            msg = getString(R.string.pleaseEnterYourEmail);

        } else if (StringUtil.isNullOrEmpty(passwordField.getText().toString())) {
            msg = getString(R.string.pleaseEnterYourPassword);
        }
        return msg;
    }
}
