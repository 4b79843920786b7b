/*
 * Calls ContentService.verifyOAuth on a background thread and returns its ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ContentService;
import com.evmevel.service.ServiceResult;

public class FetchCurrentUserTask
        extends AbstractServiceTask
{
    public FetchCurrentUserTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchCurrentUser(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult fetchCurrentUser(String... params)
    {
        ContentService activation = new ContentService();

        // Only the task's CallbackReceiver is passed on; the converted string parameters are never
        // read, so execute can be called with none.
        return activation.verifyOAuth(this.service);
    }
}
