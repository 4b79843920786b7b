/*
 * Click listener that asks the question detail adapter to open the question's user when its view
 * is clicked.
 */
package com.evmevel.adapter;

import android.view.View;

class ClickCallback implements View.OnClickListener {
    final private QuestionDetailAdapter outer;

    ClickCallback(QuestionDetailAdapter questionDetailAdapter) {
        outer = questionDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        outer.openQuestionUser();
    }
}
