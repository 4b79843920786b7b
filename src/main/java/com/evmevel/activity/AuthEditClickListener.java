/*
 * Click listener that opens the forgot-password dialog of the login screen on each click.
 */
package com.evmevel.activity;

import android.view.View;

class AuthEditClickListener implements View.OnClickListener {

    final Auth auth;

    AuthEditClickListener(Auth auth) {
        this.auth = auth;
    }

    @Override
    public void onClick(View v) {
        auth.showForgotPasswordDialog();
    }
}
