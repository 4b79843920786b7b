/*
 * Key listener for the login fields that hides the keyboard and attempts login when Enter or the
 * D-pad center is pressed.
 */
package com.evmevel.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class AuthKeyListener implements View.OnKeyListener {
    final Auth auth;
    final EditText input;

    AuthKeyListener(Auth auth, EditText input) {
        this.auth = auth;
        this.input = input;
    }

    /**
     * Supplies key events for the login fields. 
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event triggers login, so one press logs in once. Returning true
        // consumes it; the key-up and every other key return false and reach the field as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                auth.hideKeyboard(input);
                auth.attemptLogin();
                return true;
            default:
                break;
            }
        }

        return false;
    }
}
