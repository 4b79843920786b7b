/*
 * Calls AnswerService.getBlockedReplies on a background thread for the value in params[0] and
 * returns the ServiceResult unchanged.
 */
package com.evmevel.tasks;

import com.evmevel.service.AnswerService;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;

public class FetchInfoTask
        extends AbstractServiceTask
{
    public FetchInfoTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchInfo(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult fetchInfo(String... params)
    {
        AnswerService activation;

        activation = new AnswerService();

        // StatusCheckRunnable makes the same call on a plain thread but reduces the result to a
        // status-200 boolean.
        return activation.getBlockedReplies(this.service, params[0]);
    }
}
