/*
 * Click listener that holds one user and, whenever its view is tapped, has the adapter show a
 * message for that user's id.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.model.User;

class ChoiceTapListener implements View.OnClickListener {
    final private User item;
    QuestionDetailAdapter outer;

    ChoiceTapListener(QuestionDetailAdapter questionDetailAdapter, User item) {
        this.outer = questionDetailAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        outer.showMessage(item.getUserId());
    }
}
