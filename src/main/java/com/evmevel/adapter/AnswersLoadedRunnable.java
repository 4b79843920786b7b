/*
 * Reports a finished answer load to the adapter's subclass hook, then recomputes the empty-answers
 * and empty-comments flags; it redraws only when no answers arrived.
 */
package com.evmevel.adapter;

class AnswersLoadedRunnable implements Runnable {
    final AnswerParser task;
    final int type;

    AnswersLoadedRunnable(AnswerParser task, int type) {
        this.task = task;
        this.type = type;
    }

    public void run() {
        this.task.outer.onAnswersLoaded(type);
        task.outer.noResults = task.outer.answers.size() == 0;
        task.outer.noComments = task.outer.comments.size() == 0;
        if (task.outer.noResults) {
            task.outer.notifyDataSetChanged();
        }
    }
}
