/*
 * Opens the profile of a question's author when a view is tapped, passing that user's id to the
 * question list adapter.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.model.Question;

class QuestionClickListener2 implements View.OnClickListener {
    final Question question;
    final QuestionListAdapter owner;

    QuestionClickListener2(QuestionListAdapter owner, Question question) {
        this.owner = owner;
        this.question = question;
    }

    public void onClick(View v) {
        owner.openProfileActivity(this.question.getUser().getUserId());
    }
}
