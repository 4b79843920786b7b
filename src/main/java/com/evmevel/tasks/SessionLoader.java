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
        // Local state is cleared before the service call. The device is therefore logged out even
        // if the network logout fails.
        SessionPrefs.logout((BaseActivity) service.getCallback());
        UserSession.getInstance().setAccessToken(null);
        return new UserService().logout(service);
    }
}
