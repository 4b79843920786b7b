/*
 * Stand-in for the Facebook SDK 3.x UiLifecycleHelper, which no registry serves as a plain jar:
 * while its screen is resumed it passes the active session's changes to the screen's callback.
 * Sign-in ends without a Facebook login screen here, so no activity result is for it.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Makes an active session, holding the token of an earlier sign-in if there is one. */
    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(activity));
        }
    }

    /** A session whose token was kept from an earlier sign-in opens again without asking. */
    public void onResume() {
        Session.addCallback(callback);
        Session session = Session.getActiveSession();
        if (session != null && session.getState() == SessionState.CREATED_TOKEN_LOADED) {
            session.open(activity, session.getPermissions(), null);
        }
    }

    public void onPause() {
        Session.removeCallback(callback);
    }

    public void onDestroy() {
        Session.removeCallback(callback);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
