/*
 * Click listener that triggers the question detail adapter's refresh whenever the bound view is
 * clicked.
 */
package com.evmevel.adapter;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    private final QuestionDetailAdapter outer;

    ReloadClickListener(QuestionDetailAdapter questionDetailAdapter) {
        this.outer = questionDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        outer.onRefresh();
    }
}
