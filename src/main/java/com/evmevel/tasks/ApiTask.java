/*
 * Logs in with a username and password on a background thread. On success it copies the returned
 * user details and token into the UserSession singleton and then persists the session through
 * SessionPrefs.
 */
package com.evmevel.tasks;

import com.evmevel.SessionPrefs;
import com.evmevel.UserSession;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.service.UserService;

public class ApiTask
        extends BaseServiceTask
{
    public ApiTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.login(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceObjectResult login(String... params)
    {
        UserSession session;
        String username;
        String password;

        ServiceObjectResult result;

        session = UserSession.getInstance();
        // Expects params as {username, password}.
        username = params[0];
        password = params[1];

        UserService activation = new UserService();
        result = activation.login(this.service, username, password);

        // The session changes only on success, so a failed login leaves any earlier session values
        // in place.
        if (result.isSuccess())
        {
            session.updateFromUserDetails(result.getData());
            session.setAccessToken(result.getData().getAccessToken());
            session.setProfileName(result.getData().getProfileName());
            session.setModerator(result.getData().isModerator());
            session.setUsername(username);
            // Persisting runs last, after every session field above has been set.
            SessionPrefs.saveSession(this.service.getContext());
        }

        return result;
    }
}
