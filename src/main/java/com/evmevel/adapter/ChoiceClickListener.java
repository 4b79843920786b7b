/*
 * Click listener bound to one user choice; on click it asks the adapter to show a message for that
 * user's id.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.model.User;

class ChoiceClickListener implements View.OnClickListener {
    final private User item;
    QuestionDetailAdapter outer;

    ChoiceClickListener(QuestionDetailAdapter questionDetailAdapter, User item) {
        this.outer = questionDetailAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        outer.showMessage(item.getUserId());
    }

}
