package com.evmevel.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.UserService;
import com.evmevel.service.http.ResultListener;

/**
 * Tells the server where to push the signed-in user's notifications: the registration id C2DM gave
 * this device, which C2DMReceiver keeps in the "push" preferences. register sends it, or asks C2DM
 * for one when the device has none yet (C2DM answers through C2DMReceiver.onRegistered, which
 * registers it); unregister takes it off the server. The calls run on a thread of their own, and
 * their results have no screen to go to.
 */
public class PushRegistrar extends ContextWrapper implements ResultListener, Runnable {

    private final boolean register;

    private PushRegistrar(Context context, boolean register) {
        super(context.getApplicationContext());
        this.register = register;
    }

    public static void register(Context context) {
        if (getRegistrationId(context) == null) {
            Intent request = new Intent("com.google.android.c2dm.intent.REGISTER");
            request.setPackage("com.google.android.gsf");
            request.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
            request.putExtra("sender", PushConfig.SENDER_ID);
            context.startService(request);
        } else {
            new Thread(new PushRegistrar(context, true)).start();
        }
    }

    public static void unregister(Context context) {
        new Thread(new PushRegistrar(context, false)).start();
    }

    static void setRegistrationId(Context context, String registrationId) {
        preferences(context).edit().putString("registration_id", registrationId).commit();
    }

    static String getRegistrationId(Context context) {
        return preferences(context).getString("registration_id", null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    @Override
    public void run() {
        CallbackReceiver receiver = new CallbackReceiver((Handler) null);
        receiver.setCallback(this);
        if (register) {
            new UserService().registerDevice(receiver, getRegistrationId(this));
        } else {
            new UserService().unregisterDevice(receiver);
        }
    }

    @Override
    public void onResult(int resultCode, Bundle data) {
    }
}
