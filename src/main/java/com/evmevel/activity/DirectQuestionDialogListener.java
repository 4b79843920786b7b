/*
 * Dialog button listener whose onClick does nothing, so a click triggers no action on the question
 * screen.
 */
package com.evmevel.activity;

import android.content.DialogInterface;

class DirectQuestionDialogListener implements DialogInterface.OnClickListener {
    final DirectQuestion question;

    DirectQuestionDialogListener(DirectQuestion question) {
        this.question = question;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
