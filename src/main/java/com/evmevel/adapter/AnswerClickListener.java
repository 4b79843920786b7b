/*
 * Click listener that keeps a row position and its answer from creation time and, on click, passes
 * both to the adapter's openConversation.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.model.Comment;

class AnswerClickListener implements View.OnClickListener {
    private final int position;
    private final Comment answer;
    QuestionDetailAdapter outer;

    AnswerClickListener(QuestionDetailAdapter questionDetailAdapter,
                        int position,
                        Comment answer) {
        this.outer = questionDetailAdapter;
        this.position = position;
        this.answer = answer;
    }

    @Override
    public void onClick(View v) {
        outer.openConversation(position, answer);
    }
}
