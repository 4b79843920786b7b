package com.evmevel.activity;

import android.content.DialogInterface;

import com.evmevel.activity.image.GoogleImageSearchActivity;

class GoogleImageRetryListener implements DialogInterface.OnClickListener {
    final GoogleImageSearchActivity activity;
    final int index;

    /**
     * The index is fixed at creation, so every click repeats returnSelectedImage for that same index.
     */
    GoogleImageRetryListener(GoogleImageSearchActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.returnSelectedImage(index);
    }
}
