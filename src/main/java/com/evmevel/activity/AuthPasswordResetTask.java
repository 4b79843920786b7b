/*
 * Completes a password-reset request by closing the email dialog, logging the request and telling
 * the user to check their email.
 */
package com.evmevel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.ServiceTask;

class AuthPasswordResetTask extends ServiceTask {
    final Auth auth;
    final DialogInterface dialog;

    AuthPasswordResetTask(Auth auth, CallbackReceiver receiver, DialogInterface dialog) {
        super(receiver);

        this.auth = auth;
        this.dialog = dialog;
    }

    @Override
    protected void onPostExecute(Object req) {
        showResult((ServiceResult) req);
    }

    /**
     * The result is not read, so the same confirmation appears whatever the server answered. The
     * dialog is dismissed first so only the confirmation stays on screen.
     */
    protected void showResult(ServiceResult result) {
        dialog.dismiss();

        Analytics.logGetPassword();
        (new AlertDialog.Builder(auth))
                .setMessage(R.string.checkYourEmailForForgotPassword)
                .setPositiveButton(R.string.OK, null).create().show();
    }
}
