/*
 * Requests alerts from ContentService on a background thread and returns the ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ContentService;
import com.evmevel.service.ServiceResult;

public class BaseAsyncTask
        extends AbstractServiceTask
{
    public BaseAsyncTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchSettings(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult fetchSettings(String... params)
    {
        ContentService activation = new ContentService();

        // The string parameters are converted above but never read, so the task can be executed
        // with no arguments.
        return activation.getAlerts(this.service);
    }
}
