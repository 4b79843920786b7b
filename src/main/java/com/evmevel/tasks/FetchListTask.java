/*
 * Searches users through UserService on a background thread and returns only the list from the
 * response's getItems().
 */
package com.evmevel.tasks;

import java.util.List;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.UserService;

public class FetchListTask
        extends BaseServiceTask
{
    public FetchListTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchList(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected List fetchList(String... params)
    {
        UserService activation;
        List users;

        activation = new UserService();
        // params[0] is the only argument read, and it is passed unchanged as the search term.
        users = activation.searchUsers(this.service, params[0]).getItems();

        return users;
    }
}
