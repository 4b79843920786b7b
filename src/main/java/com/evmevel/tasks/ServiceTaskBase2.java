/*
 * Calls AnswerService.closeAnswer on a background thread for the value in params[0] and returns
 * its ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.AnswerService;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;

public class ServiceTaskBase2
        extends AbstractServiceTask
{
    public ServiceTaskBase2(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchTags(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult fetchTags(String... params)
    {
        AnswerService activation = new AnswerService();

        // Strings after the first are ignored.
        return activation.closeAnswer(this.service, params[0]);
    }
}
