package com.evmevel.activity.auth;

import android.view.KeyEvent;
import android.view.View;

/**
 * Submits the form from the password field.
 */
class TwitterXAuthActivity$2 implements View.OnKeyListener {
    final TwitterXAuthActivity activity;

    TwitterXAuthActivity$2(TwitterXAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        // Only key-down counts, so one press triggers one attempt. Enter and D-pad center hide the
        // keyboard and are consumed; every other key passes through unhandled.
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
