/*
 * Click listener that starts the Facebook login of the login screen on each click.
 */
package com.evmevel.activity;

import android.view.View;

class AuthClickListener implements View.OnClickListener {
    final Auth auth;

    AuthClickListener(Auth auth) {
        this.auth = auth;
    }

    @Override
    public void onClick(View v) {
        auth.startFacebookLogin();
    }
}
