package com.evmevel.activity;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.ServiceTaskBase2;

/**
 * Closes an answer the user gave, from the results tab.
 */
class ResultsCommentTask extends ServiceTaskBase2
{

    ResultsCommentTask(ResultsTab resultstab, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        tab = resultstab;
    }

    protected void onPostExecute(Object obj)
    {
        onCommentResult((ServiceResult)obj);
    }

    protected void onCommentResult(ServiceResult serviceresult)
    {
        // The answered list is logged and reloaded only on success.
        if(serviceresult.isSuccess())
        {
            Analytics.logResultsComment();
            tab.refreshComments();
        }
    }

    final ResultsTab tab;
}
