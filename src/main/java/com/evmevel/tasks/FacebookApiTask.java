/*
 * Logs in on a background thread with the Facebook access token held in UserSession and the
 * device's ANDROID_ID. On status 200 it copies the returned details and token into the session and
 * persists it.
 */
package com.evmevel.tasks;

import android.provider.Settings;

import com.evmevel.SessionPrefs;
import com.evmevel.UserSession;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.service.UserService;

public class FacebookApiTask
        extends BaseServiceTask
{
    public FacebookApiTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.loginWithDevice(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceObjectResult loginWithDevice(String... params)
    {
        ServiceObjectResult result;
        UserService activation;
        UserSession session;

        session = UserSession.getInstance();
        activation = new UserService();

        // ANDROID_ID is read through the application context's content resolver and sent as the
        // device identifier.
        String deviceId = Settings.Secure.getString(this.service.getContext().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The session must already hold a Facebook object with a token before this task runs.
        result = activation.loginWithFacebook(this.service, session.getFacebook().getAccessToken(), deviceId);

        // Success here is judged by status 200, and only the details and access token are updated.
        if (result.getStatus() == 200)
        {

            session.updateFromUserDetails(result.getData());
            session.setAccessToken(result.getData().getAccessToken());
            SessionPrefs.saveSession(this.service.getContext());
        }

        return result;
    }
}
