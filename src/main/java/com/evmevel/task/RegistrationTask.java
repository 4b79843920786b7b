package com.evmevel.task;

import android.content.Context;

import com.evmevel.UserSession;
import com.evmevel.service.RequestMethod;

/**
 * Registers with execute(email, password, first name, last name, gender, date of birth, latitude,
 * longitude; the place is null when unknown) and signs the new user in; the result is a
 * WebServiceResponseUser.
 */
public class RegistrationTask extends WebServiceTask<String, Object> {

    private final Context context;

    public RegistrationTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(String... params) {
        return signIn(context, call(RequestMethod.POST, true, "/users/register", "email", params[0],
                "password", params[1], "first_name", params[2], "last_name", params[3], "gender", params[4],
                "dob", params[5], "latitude", params[6], "longitude", params[7],
                "device_id", UserSession.getInstance().getDeviceId2(context)), params[0]);
    }
}
