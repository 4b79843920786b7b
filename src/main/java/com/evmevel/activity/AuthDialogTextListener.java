/*
 * Dialog button listener that reads the typed email from the dialog's text field and requests a
 * password reset for it.
 */
package com.evmevel.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.evmevel.R;

class AuthDialogTextListener implements DialogInterface.OnClickListener {
    final Auth auth;
    final View view;

    AuthDialogTextListener(Auth auth, View view) {
        this.auth = auth;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String email = ((TextView) view.findViewById(R.id.text)).getText().toString();
        // The dialog is passed along so the reset task can dismiss it when the request completes.
        auth.requestPasswordReset(dialog, email);
    }
}
