/*
 * Loads one user through UserService on a background thread and returns the User, or null when the
 * service reports failure.
 */
package com.evmevel.tasks;

import com.evmevel.model.User;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.service.UserService;

public class DetailLoader extends BaseServiceTask {

    /**
     * Accepts 1st param of userId String.
     */
    @Override
    protected Object doInBackground(Object... args) {
        // All arguments must be Strings, and only the first one, the user id, is read.
        return loadItem(java.util.Arrays.copyOf(args, args.length, String[].class));
    }

    public DetailLoader(CallbackReceiver service) {
        super(service);
    }

    protected User loadItem(String... args) {
        return fetchItem(args[0]);
    }

    private User fetchItem(String userId) {
        User result = null;
        ServiceObjectResult response = new UserService().getUser(service,
                userId, "0");
        // On failure the response data is never read, so the task returns null.
        if (response.isSuccess())
            result = (User) response.getData();
        return result;
    }
}
