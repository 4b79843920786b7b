/*
 * Stand-in for the Facebook SDK 3.x Session, which no registry serves as a plain jar. Signing in
 * is not rebuilt: opening a session signs in this device's stand-in Facebook account at once (no
 * login screen) and hands the callbacks an opened state and the account's access token, which the
 * app sends to its server. The token and the granted permissions are kept in the app's preferences.
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static final String PREFS = "facebook-stand-in";
    private static Session activeSession;
    /** The UiLifecycleHelpers' callbacks, told of every change of the active session. */
    private static final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

    private final SharedPreferences prefs;
    private SessionState state;
    private String accessToken;
    private final Set<String> permissions = new HashSet<String>();

    /** Loads the token and permissions of an earlier sign-in, if any. */
    public Session(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        accessToken = prefs.getString("token", null);
        permissions.addAll(prefs.getStringSet("permissions", new HashSet<String>()));
        state = accessToken == null ? SessionState.CREATED : SessionState.CREATED_TOKEN_LOADED;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * The token of this device's stand-in Facebook account: made once, on the first sign-in, and
     * the same at every later one, as a Facebook account keeps its identity.
     */
    public static String accountToken(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("account", null);
        if (token == null) {
            token = "fb-" + UUID.randomUUID();
            prefs.edit().putString("account", token).commit();
        }
        return token;
    }

    /**
     * Signs the account in with the given permissions added to those it has; the callback and the
     * helpers hear of it on the main thread, as after Facebook's login screen.
     */
    public void open(Context context, List<String> newPermissions, final StatusCallback callback) {
        boolean wasOpened = state.isOpened();
        accessToken = accountToken(context);
        permissions.addAll(newPermissions);
        prefs.edit().putString("token", accessToken).putStringSet("permissions", new HashSet<String>(permissions)).commit();
        setState(wasOpened ? SessionState.OPENED_TOKEN_UPDATED : SessionState.OPENED, callback);
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        permissions.clear();
        prefs.edit().remove("token").remove("permissions").commit();
        setState(SessionState.CLOSED, null);
    }

    private void setState(final SessionState newState, final StatusCallback callback) {
        state = newState;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.call(Session.this, newState, null);
                }
                for (StatusCallback each : new ArrayList<StatusCallback>(callbacks)) {
                    each.call(Session.this, newState, null);
                }
            }
        });
    }

    static void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    static void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public SessionState getState() {
        return state;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public List<String> getPermissions() {
        return new ArrayList<String>(permissions);
    }
}
