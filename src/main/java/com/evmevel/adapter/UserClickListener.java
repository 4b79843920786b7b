/*
 * Click listener holding a row's view holder and its answer; on click it passes the holder's
 * answer views and that answer to the adapter's markStarred.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.model.Comment;

class UserClickListener implements View.OnClickListener {
    final private QuestionViewHolder holder;
    final private Comment answer;
    QuestionDetailAdapter outer;

    UserClickListener(QuestionDetailAdapter questionDetailAdapter,
                      QuestionViewHolder holder,
                      Comment answer) {
        this.outer = questionDetailAdapter;
        this.holder = holder;
        this.answer = answer;
    }

    @Override
    public void onClick(View v) {
        outer.markStarred(holder.answerHolder, answer);
    }
}
