/*
 * Calls UserService.disconnectAccount on a background thread with the access token in params[0]
 * and returns the ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.service.UserService;

public class FetchTokenTask
        extends AbstractServiceTask
{
    public FetchTokenTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchToken(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult fetchToken(String... params)
    {
        UserService activation = new UserService();

        // Only the first string is read, and it is passed unchanged as the token.
        String accessToken = params[0];

        return activation.disconnectAccount(this.service, accessToken);
    }
}
