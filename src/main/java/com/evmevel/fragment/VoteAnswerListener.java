/*
 * Handles a finished vote. It shows the vote's results, submits the answer in a background task
 * and logs it, then either schedules the next vote or shows the empty state.
 */
package com.evmevel.fragment;

import com.evmevel.R;
import com.evmevel.UserSession;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.QuestionDetail;

class VoteAnswerListener implements FragmentResultCallback {

    private final VoteTabFragment fragment;

    VoteAnswerListener(VoteTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(QuestionDetail result) {
        fragment.getResultsFragment().displayResults(result);
        fragment.imagesShown--;
        VoteAnswerTask task = fragment.submitAnswer(result);
        task.execute(result);
        // The secondary text counts as given only when it is non-empty.
        Analytics.logVote(result, result.getSelectedChoice(), result.getSecondaryText().length() > 0,
        		fragment.usingSavedQuestions);
        // In saved-question mode each vote uses up one of the session's votes. At zero the mode
        // ends, a retry is scheduled and the method returns before the queue check.
        if(fragment.usingSavedQuestions) {
            UserSession.getInstance().decrementVoteCount();
            fragment.updateBadge();
            if(UserSession.getInstance().getVoteCount() == 0) {
                fragment.usingSavedQuestions = false;
                fragment.scheduleRetry();
                return;
            }
        }
        // When no queue is active and the queue is empty, the results are refreshed and the
        // switcher is cleared to transparent with the empty-state view shown; otherwise the next
        // vote is scheduled.
        if(!fragment.queueActive && fragment.isQueueEmpty()) {
            fragment.refreshResults();
            fragment.imageSwitcher.setImageResource(R.color.transparent);
            fragment.setBummerVisible(true);
        } else {
            fragment.scheduleShowVote();
        }
    }
}
