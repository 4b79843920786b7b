/*
 * Click listener whose only action is to call the adapter's onQuestionLoaded when its view is
 * clicked.
 */
package com.evmevel.adapter;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final private QuestionDetailAdapter outer;

    SubmitClickListener(QuestionDetailAdapter questionDetailAdapter) {
        this.outer = questionDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        outer.onQuestionLoaded();
    }
}
