/*
 * Connects an account through UserService on a background thread, using three string arguments and
 * an optional uniqueness flag.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.service.UserService;

public class FacebookLoginTask
        extends AbstractServiceTask
{
    public FacebookLoginTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.submitForm(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult submitForm(String... params)
    {
        UserService activation = new UserService();

        // The flag is true only when a fourth string exists and equals "1". For example, {a, b, c}
        // and {a, b, c, "0"} both give false.
        boolean checkUnique = 3 < params.length && "1".equals(params[3]);

        return activation.connectAccount(this.service, params[0], params[1], params[2], checkUnique);
    }
}
