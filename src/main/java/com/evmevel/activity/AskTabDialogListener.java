/*
 * Dialog button listener holding an ask tab; its click handler has an empty body, so clicks change
 * nothing.
 */
package com.evmevel.activity;

import android.content.DialogInterface;

class AskTabDialogListener implements DialogInterface.OnClickListener {
    final AskTab tab;

    AskTabDialogListener(AskTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
