/*
 * Appends one parsed answer to the owning detail adapter's answer list, also to its comment list
 * when the answer has non-empty comment text, then redraws the list.
 */
package com.evmevel.adapter;

import com.evmevel.model.Comment;

class AddAnswerRunnable implements Runnable {
    final AnswerParser task;
    final Comment newAnswer;

    AddAnswerRunnable(AnswerParser task, Comment newAnswer) {
        this.task = task;
        this.newAnswer = newAnswer;
    }

    public void run() {
        this.task.outer.answers.add(this.newAnswer);
        if (this.newAnswer.getComment() != null && !this.newAnswer.getComment().equals("")) {
            this.task.outer.comments.add(this.newAnswer);
        }
        this.task.outer.notifyDataSetChanged();
    }
}
