/*
 * Dialog button listener holding the login screen; its click handler has an empty body and does
 * nothing.
 */
package com.evmevel.activity;

import android.content.DialogInterface;

class AuthDialogListener implements DialogInterface.OnClickListener {
    final Auth auth;

    AuthDialogListener(Auth auth) {
        this.auth = auth;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
