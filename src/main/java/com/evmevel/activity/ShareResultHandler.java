/*
 * An action-bar item for ShareQuestionActivity: createView builds a labelled button, and a click
 * hands the finishing work to ShareFinishRunnable on the UI thread.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * The share screen's Done button: it closes the screen with RESULT_OK.
 */
class ShareResultHandler implements NavBarItem {

    final ShareQuestionActivity activity;

    ShareResultHandler(ShareQuestionActivity activity) {
        this.activity = activity;
    }

    public View createView() {
        Button done = new Button(activity);
        done.setText(R.string.done);
        return done;
    }

    public void onItemClick(View view) {
        // The runnable gets this item and reaches the screen through its activity field.
        activity.runOnUiThread(new ShareFinishRunnable(this));
    }
}
