/*
 * Click handler that clears the star view's click listener, then calls refreshAnswers only if the
 * star is not checked.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.util.VoteViews;

class RefreshClickListener implements View.OnClickListener {

    final ConversationAdapter owner;

    RefreshClickListener(ConversationAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.starView.setOnClickListener(null);

        if (!VoteViews.isStarChecked(owner.starView)) {
            owner.refreshAnswers();
        }
    }
}
