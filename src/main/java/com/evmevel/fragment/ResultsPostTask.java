/*
 * Service task that logs a deletion of helped results and refreshes the helped adapter when its
 * finished result succeeds; a failed result changes nothing.
 */
package com.evmevel.fragment;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.ServiceTaskBase2;

class ResultsPostTask extends ServiceTaskBase2 {

    private final ResultsTabFragment fragment;

    ResultsPostTask(ResultsTabFragment fragment, CallbackReceiver extra) {
        super(extra);
        this.fragment = fragment;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result is cast to ServiceResult, so any other result type throws ClassCastException
        // here.
        handleResult((ServiceResult)result);
    }

    protected void handleResult(ServiceResult result) {
        if(result.isSuccess()) {
            Analytics.logDeleteHelpedResults();
            fragment.refreshHelpedAdapter();
        }
    }
}
