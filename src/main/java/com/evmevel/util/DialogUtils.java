/*
 * Builds, shows and returns an alert with one neutral OK button; the int overload resolves the
 * string resource and hands it to the String overload.
 */
package com.evmevel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.evmevel.R;

/**
 * Messages whose OK button hands its tap to a view listener of the screen.
 */
public class DialogUtils {

    public static AlertDialog showMessage(Context context, int message, View.OnClickListener action) {
        return showMessage(context, context.getString(message), action);
    }

    public static AlertDialog showMessage(Context context, String message, final View.OnClickListener action) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).create();
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                // The dialog is closed before the listener runs, and a null action only closes it.
                dialog.dismiss();
                if (action != null) {
                    // The listener gets the OK button's own view, looked up by which.
                    action.onClick(dialog.getButton(which));
                }
            }
        });
        // Shown before it is returned, so callers get a visible dialog they can dismiss.
        dialog.show();
        return dialog;
    }
}
