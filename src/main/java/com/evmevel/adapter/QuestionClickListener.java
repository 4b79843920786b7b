/*
 * Click handler on a question's name that opens the asker's profile through the adapter, using the
 * user id of the question it was built with.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.model.Question;

class QuestionClickListener implements View.OnClickListener {

    final FriendsQuestionsAdapter adapter;
    final Question question;

    QuestionClickListener(FriendsQuestionsAdapter adapter, Question l) {
        this.adapter = adapter;
        this.question = l;
    }

    public void onClick(View v) {
        adapter.showMessage(question.getUser().getUserId());
    }
}
