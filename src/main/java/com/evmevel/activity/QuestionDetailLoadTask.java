/*
 * Receives a paged response for the question detail screen and keeps its first item as the
 * screen's question. With an empty page the earlier question is kept, and displayQuestion is
 * called in both cases.
 */
package com.evmevel.activity;

import com.evmevel.model.Question;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;
import com.evmevel.tasks.AsyncLoader;

class QuestionDetailLoadTask extends AsyncLoader
{

    QuestionDetailLoadTask(QuestionDetailActivity questiondetailactivity, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        activity = questiondetailactivity;
    }

    protected void onPostExecute(Object obj)
    {
        onDetailLoaded((PagedResponse)obj);
    }

    protected void onDetailLoaded(PagedResponse pagedresponse)
    {
        if(pagedresponse.getItems().size() > 0)
            activity.question = (Question)pagedresponse.getItems().get(0);
        activity.displayQuestion();
    }

    final QuestionDetailActivity activity;
}
