/*
 * Key listener that hides the keyboard for the password field and logs in when Enter or the D-pad
 * center goes down.
 */
package com.evmevel.activity;

import android.view.KeyEvent;
import android.view.View;

class TwitterXAuthKeyListener implements View.OnKeyListener {
    final TwitterXAuthActivity activity;

    TwitterXAuthKeyListener(TwitterXAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * Supplies key events for the login fields. 
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down triggers the login and is consumed. Key-up and other keys return false, so
        // the field handles them normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                activity.hideKeyboard(activity.passwordInput);
                activity.login();
                return true;
            default:
                break;
            }
        }

        return false;
    }
}
