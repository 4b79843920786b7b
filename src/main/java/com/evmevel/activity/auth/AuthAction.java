/*
 * An action-bar item for Auth: createView returns a button with the done background and the
 * sign-in label, and a click calls submitLogin.
 */
package com.evmevel.activity.auth;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * The sign-in button of the action bar.
 */
class AuthAction implements NavBarItem {
    final Auth auth;

    AuthAction(Auth auth) {
        this.auth = auth;
    }

    public View createView() {
        // Auth is the button's Context; each call builds a new button.
        Button button = new Button(auth);
        button.setBackgroundResource(R.drawable.nav_done_sel);
        button.setText(R.string.signIn);
        return button;
    }

    public void onItemClick(View view) {
        auth.submitLogin();
    }
}
