/*
 * Service task that logs a deletion of asked results and refreshes the asked adapter when its
 * finished result succeeds; a failed result changes nothing.
 */
package com.evmevel.fragment;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.ServiceTaskBase;

class ResultsLoadTask extends ServiceTaskBase {

    private final ResultsTabFragment fragment;

    ResultsLoadTask(ResultsTabFragment fragment, CallbackReceiver extra) {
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
            Analytics.logDeleteAskedResults();
            fragment.refreshAskedAdapter();
        }
    }
}
