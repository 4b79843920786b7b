package com.evmevel.activity;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.ServiceTaskBase;

/**
 * Closes a question the user asked, from the results tab.
 */
class ResultsVoteTask extends ServiceTaskBase
{

    ResultsVoteTask(ResultsTab resultstab, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        tab = resultstab;
    }

    protected void onPostExecute(Object obj)
    {
        onVoteResult((ServiceResult)obj);
    }

    protected void onVoteResult(ServiceResult serviceresult)
    {
        // The asked list is logged and reloaded only on success.
        if(serviceresult.isSuccess())
        {
            Analytics.logResultsVote();
            tab.refreshVotes();
        }
    }

    final ResultsTab tab;
}
