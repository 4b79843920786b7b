/*
 * Calls UserService.sendPasswordReset on a background thread for the value in params[0] and
 * returns the ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.service.UserService;

public class ServiceTask
        extends AbstractServiceTask
{
    public ServiceTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchHistory(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult fetchHistory(String... params)
    {
        UserService activation;

        activation = new UserService();

        // Only the first string is used.
        return activation.sendPasswordReset(this.service, params[0]);
    }
}
