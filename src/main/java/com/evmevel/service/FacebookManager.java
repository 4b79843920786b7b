package com.evmevel.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.a.a.b;
import com.evmevel.UserSession;
import com.evmevel.service.http.ResultListener;
import com.facebook.Session;
import com.thirdparty.facebook.FacebookClient;

/**
 * Signs the Facebook client held by UserSession in and out. The handler hears 1 once Facebook is
 * signed in (and linked to the signed-in user's account), 2 when the sign-in was cancelled and 3
 * when it failed.
 */
public class FacebookManager {

    private static final String[] PERMISSIONS = { "email", "publish_stream" };

    private final Activity activity;
    private final Context context;
    private CallbackReceiver receiver;

    public FacebookManager(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /** A session saved on this device is used again; otherwise the client signs in. */
    public void ensureLoggedIn(CallbackReceiver receiver, Handler handler) {
        this.receiver = receiver;
        FacebookClient facebook = UserSession.getInstance().getFacebook();
        if (b.b(facebook, context)) {
            handler.sendEmptyMessage(1);
        } else {
            facebook.authorize(activity, PERMISSIONS, new ServiceCallback(this, handler) {
                @Override
                public void a(Bundle values) {
                    onResult(context, values);
                }
            });
        }
    }

    /** Signs in again from scratch, dropping a saved session first; activity is a ResultListener. */
    public void logoutAndNotify(Activity activity, Handler handler) {
        logout(activity);
        ensureLoggedIn(new CallbackReceiver((ResultListener) activity), handler);
    }

    /**
     * Saves the session; when a user is signed in to the app, the Facebook account is linked to
     * theirs before the handler hears of it.
     */
    void completeLogin(Context context, final Handler handler) {
        final FacebookClient facebook = UserSession.getInstance().getFacebook();
        b.a(facebook, context);
        if (!UserSession.getInstance().isLoggedIn()) {
            handler.sendEmptyMessage(1);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                ServiceResult result = new UserService().connectAccount(receiver, "facebook", facebook.getAccessToken(), null, false);
                handler.sendEmptyMessage(result.getStatus() == 200 ? 1 : 3);
            }
        }.start();
    }

    /** Ends both Facebook sessions: the older client's and the one the sign-in screen's button opens. */
    public void logout(Context context) {
        UserSession.getInstance().getFacebook().logout(context);
        b.c(context);
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
    }
}
