/*
 * Calls QuestionService.closeQuestion on a background thread with the value in params[0] and
 * returns the ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceResult;

public class ServiceTaskBase
        extends AbstractServiceTask
{
    public ServiceTaskBase(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchProfile(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult fetchProfile(String... params)
    {
        QuestionService activation = new QuestionService();

        // Strings after the first are ignored.
        return activation.closeQuestion(this.service, params[0]);
    }
}
