package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ContentService;
import com.evmevel.service.ServiceResult;

public class FetchCurrentUserTask
        extends AbstractServiceTask<String, ServiceResult>
{
    public FetchCurrentUserTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected ServiceResult doInBackground(String... params)
    {
        return this.fetchCurrentUser(params);
    }

    /**
     * Ignores params entirely; verifyOAuth gets only the callback receiver, so execute may be
     * called with no arguments.
     */
    protected ServiceResult fetchCurrentUser(String... params)
    {
        ContentService activation = new ContentService();

        return activation.verifyOAuth(this.service);
    }
}
