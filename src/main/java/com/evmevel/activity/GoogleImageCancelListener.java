/*
 * Dialog click listener that cancels the image search screen's own dialog field and ignores the
 * dialog and button passed in.
 */
package com.evmevel.activity;

import android.content.DialogInterface;

import com.evmevel.activity.image.GoogleImageSearchActivity;

class GoogleImageCancelListener implements DialogInterface.OnClickListener {
    final GoogleImageSearchActivity activity;

    GoogleImageCancelListener(GoogleImageSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.cancel();
    }
}
