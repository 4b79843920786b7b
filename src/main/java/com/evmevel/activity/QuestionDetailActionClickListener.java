/*
 * Forwards any click on its view to the question detail screen's performAction.
 */
package com.evmevel.activity;

import android.view.View;

class QuestionDetailActionClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    QuestionDetailActionClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.performAction();
    }
}
