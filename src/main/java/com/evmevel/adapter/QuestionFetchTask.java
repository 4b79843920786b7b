/*
 * Loader that, when its background work finishes, takes the first item of the paged result as the
 * adapter's question. It then starts a status fetch for the adapter's question id, reporting to
 * the adapter's handler.
 */
package com.evmevel.adapter;

import com.evmevel.model.Question;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;
import com.evmevel.tasks.FetchStatusTask;
import com.evmevel.tasks.AsyncLoader;

class QuestionFetchTask extends AsyncLoader {
    QuestionDetailAdapter outer;

    QuestionFetchTask(QuestionDetailAdapter questionDetailAdapter,
                      CallbackReceiver receiver) {
        super(receiver);
        this.outer = questionDetailAdapter;
    }

    @Override
    protected void onPostExecute(Object o) {
        applyResult((PagedResponse)o);
    }

    protected void applyResult(PagedResponse result) {
        // An empty result leaves the current question unchanged, but the status fetch below still
        // runs.
        if (result.getItems().size() > 0) {
            outer.setQuestion((Question) result.getItems().get(0));
        }
        new FetchStatusTask(service, outer.handler).execute(new String[]{outer.questionId});
    }
}
