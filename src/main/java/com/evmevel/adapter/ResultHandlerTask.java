/*
 * Listing task that passes each successful page's items to the question list adapter through
 * addPage. A failed response adds nothing. onPostExecute casts the task result to PagedResponse
 * before handling it.
 */
package com.evmevel.adapter;

import com.evmevel.tasks.ListingTask;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;

class ResultHandlerTask extends ListingTask {
    final QuestionListAdapter owner;

    ResultHandlerTask(QuestionListAdapter owner, final CallbackReceiver receiver) {
        super(receiver);
        this.owner = owner;
    }

    protected void onPostExecute(Object arg0) {
        this.handleResult((PagedResponse) arg0);
    }

    protected void handleResult(final PagedResponse result) {
        if (result.isSuccess()) {
            owner.addPage(result.getItems());
        }
    }
}
