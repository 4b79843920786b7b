/*
 * Calls ContentService.acknowledgeAlert on a background thread for the value in params[0] and
 * returns its ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ContentService;
import com.evmevel.service.ServiceResult;

public class MarkReadTask
        extends AbstractServiceTask
{
    public MarkReadTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchVotes(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult fetchVotes(String... params)
    {
        ContentService activation = new ContentService();

        // Any strings after the first are ignored.
        return activation.acknowledgeAlert(this.service, params[0]);
    }
}
