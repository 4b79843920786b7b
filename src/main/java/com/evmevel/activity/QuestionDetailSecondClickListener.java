package com.evmevel.activity;

import android.view.View;

/**
 * Forwards any click on its view to the question detail screen's performSecondAction.
 */
class QuestionDetailSecondClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    QuestionDetailSecondClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.performSecondAction();
    }
}
