package com.evmevel.social.fb;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.facebook.Session;
import com.facebook.internal.SessionAuthorizationType;

import java.util.Arrays;
import java.util.List;

/**
 * Opens, checks and closes the active Facebook session. Opening asks for the read or the publish
 * permissions; the callback hears of the opened (or failed) session.
 */
public class FacebookHelper2 {

    public static final List<String> READ_PERMISSIONS = Arrays.asList("email", "user_friends");
    private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

    /** The active session, made (with the token of an earlier sign-in, if any) when there is none. */
    private static Session getSession(Context context) {
        Session session = Session.getActiveSession();
        if (session == null || session.isClosed()) {
            session = new Session(context);
            Session.setActiveSession(session);
        }
        return session;
    }

    /** Signed in now or earlier on this device. */
    public static boolean isLoggedIn(Context context) {
        return getSession(context).getAccessToken() != null;
    }

    /** Signed in with the permission to publish. */
    public static boolean isAuthorized(Context context) {
        return isLoggedIn(context) && getSession(context).getPermissions().containsAll(PUBLISH_PERMISSIONS);
    }

    public static boolean isSessionOpen(Activity activity) {
        return isSessionValid(Session.getActiveSession());
    }

    public static boolean isSessionValid(Session session) {
        return session != null && session.isOpened();
    }

    public static boolean hasPublishPermission() {
        Session session = Session.getActiveSession();
        return session != null && session.getPermissions().containsAll(PUBLISH_PERMISSIONS);
    }

    public static void openSession(Activity activity, SessionAuthorizationType type, Session.StatusCallback callback) {
        getSession(activity).open(activity, type == SessionAuthorizationType.PUBLISH ? PUBLISH_PERMISSIONS : READ_PERMISSIONS, callback);
    }

    /** As openSession(Activity, ...), started from the fragment's screen. */
    public static void openSession(Fragment fragment, Activity activity, SessionAuthorizationType type, Session.StatusCallback callback) {
        openSession(activity, type, callback);
    }

    public static void requestPublishPermission(Fragment fragment, Session.StatusCallback callback) {
        openSession(fragment.getActivity(), SessionAuthorizationType.PUBLISH, callback);
    }

    public static void logout(Context context) {
        getSession(context).closeAndClearTokenInformation();
    }
}
