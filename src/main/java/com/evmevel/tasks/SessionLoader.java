package com.evmevel.tasks;

import com.evmevel.SessionPrefs;
import com.evmevel.UserSession;
import com.evmevel.activity.BaseActivity;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.service.UserService;

public class SessionLoader extends AbstractServiceTask {

    @Override
    protected Object doInBackground(Object... args) {
        // The cast needs an array created as String[]. Execute with a String[], not loose
        // arguments.
        return fetchSession(java.util.Arrays.copyOf(args, args.length, String[].class));
    }

    public SessionLoader(CallbackReceiver service) {
        super(service);
    }

    /**
     * Ends the session locally and on the service.
     */
    protected ServiceResult fetchSession(String... args) {
        // The stored session is cleared before the service call, so the device is logged out even
        // if the network logout fails. The call still carries the token, so that the server ends
        // that session; the token is dropped from memory after it.
        SessionPrefs.logout((BaseActivity) service.getCallback());
        ServiceResult result = new UserService().logout(service);
        UserSession.getInstance().setAccessToken(null);
        return result;
    }
}
