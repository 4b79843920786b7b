package com.evmevel.activity;

import android.content.DialogInterface;

class GoogleImageRetryListener implements DialogInterface.OnClickListener {
    final GoogleImageSearchActivity activity;
    final int index;

    /**
     * The index is fixed at creation, so every click repeats chooseImage for that same index.
     */
    GoogleImageRetryListener(GoogleImageSearchActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.chooseImage(index);
    }
}
