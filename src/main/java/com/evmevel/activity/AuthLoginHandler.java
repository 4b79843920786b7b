/*
 * Handler for login messages. A what of 1 starts the credential check, and any other value shows a
 * login-failed alert.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;

import com.evmevel.util.AlertHelper;

class AuthLoginHandler extends Handler {
    final Auth auth;

    AuthLoginHandler(Auth auth) {
        this.auth = auth;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            auth.startCredentialCheck();
        } else {
            AlertHelper.createAlertDialog(auth, "Authorization Failure", "Login Failed").show();
        }
    }
}
