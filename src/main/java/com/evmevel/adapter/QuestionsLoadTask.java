/*
 * Search task for FriendsQuestionsAdapter that hands its PagedResponse to the adapter's onLoaded
 * first and then stores the response's vote count in the user session. The result must be a
 * PagedResponse.
 */
package com.evmevel.adapter;

import com.evmevel.UserSession;
import com.evmevel.tasks.SearchTask;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;

class QuestionsLoadTask extends SearchTask {

    QuestionsLoadTask(FriendsQuestionsAdapter owner, CallbackReceiver receiver) {
        super(receiver);
        this.adapter = owner;
    }

    final FriendsQuestionsAdapter adapter;

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((PagedResponse) result);
    }

    protected void deliverResult(PagedResponse result) {
        adapter.onLoaded(result);
        UserSession.getInstance().setVoteCount(result.getVoteCount());
    }
}
