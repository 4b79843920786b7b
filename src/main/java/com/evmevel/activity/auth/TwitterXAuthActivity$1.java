package com.evmevel.activity.auth;

import android.view.View;

/**
 * Login button handler. Repeat taps are dropped by attemptLogin while a login runs.
 */
class TwitterXAuthActivity$1 implements View.OnClickListener {
    final TwitterXAuthActivity activity;

    TwitterXAuthActivity$1(TwitterXAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptLogin();
    }
}
