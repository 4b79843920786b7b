/*
 * Search task that loads a page of questions into the vote fragment. It sets the vote count and
 * question list, starts voting, and keeps the id of the page's last question.
 */
package com.evmevel.fragment;

import com.evmevel.model.Question;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;
import com.evmevel.tasks.SearchTask;

import java.util.List;

class VoteSummaryTask extends SearchTask {

    private final VoteTabFragment fragment;

    VoteSummaryTask(VoteTabFragment fragment, CallbackReceiver extra) {
        super(extra);
        this.fragment = fragment;
    }

    @Override
    protected void onPostExecute(Object response) {
        handleSummary((PagedResponse)response);
    }

    protected void handleSummary(PagedResponse result) {
        List<?> questions = result.getItems();
        fragment.setVoteCount(questions.size());
        fragment.setQuestionList(questions);
        fragment.startFromList(questions);
        int size = questions.size();
        // An empty page leaves lastQuestionId unchanged. For a page of 3 items, the item at index
        // 2, cast to Question, supplies the id.
        if(size > 0) {
            fragment.lastQuestionId = ((Question)questions.get(size - 1)).getId();
        }
    }
}
