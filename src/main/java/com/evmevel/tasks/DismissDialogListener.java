/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.evmevel.tasks;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
