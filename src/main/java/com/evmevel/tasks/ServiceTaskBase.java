package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceResult;

public class ServiceTaskBase
        extends AbstractServiceTask<String, ServiceResult>
{
    public ServiceTaskBase(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected ServiceResult doInBackground(String... params)
    {
        return this.fetchProfile(params);
    }

    /**
     * Expects the id for closeQuestion in params[0]; other params are ignored. Runs on the
     * background thread through doInBackground.
     */
    protected ServiceResult fetchProfile(String... params)
    {
        QuestionService activation = new QuestionService();

        return activation.closeQuestion(this.service, params[0]);
    }
}
