/*
 * Persists the user session and some app settings in the private shared-preferences file
 * "oa-session", and moves them between that file and the UserSession singleton. saveSession copies
 * the singleton's token, ids, names and moderator flag into the file, and restoreSession copies
 * them back, so a restore yields a logged-in session only if saveSession ran earlier. logout
 * blanks the same keys and then signs out of Facebook. Vote category selections are stored as one
 * comma-joined string, while lost votes are read from the file cache rather than from preferences.
 */
package com.evmevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.evmevel.activity.BaseActivity;
import com.evmevel.service.FacebookManager;
import com.evmevel.util.FileCache;
import com.evmevel.util.RequestType;
import com.evmevel.util.StringUtil;

import java.util.Collection;
import java.util.List;

public class SessionPrefs {

    private static final String TAG = SessionPrefs.class.getSimpleName();

    /**
     * Returns the result of commit, so false means the write did not reach storage.
     */
    public static boolean saveVoteCategories(Context context, Collection strings) {
        Editor editor = getEditor(context);
        editor.putString("voteCategorySelections", StringUtil.joinWithComma(strings));

        return editor.commit();
    }

    public static Collection loadVoteCategories(Context context) {
        // A missing key falls back to an empty string before it is split into a set.
        String selections = getPreferences(context).getString("voteCategorySelections", "");
        return StringUtil.splitToSet(selections);
    }

    /**
     * Besides recording the first launch, this sets the session's new-user flag, which is held
     * only in memory because saveSession does not store it.
     */
    public static boolean markOpened(Context context) {
        Editor editor = getEditor(context);
        editor.putBoolean("has_been_opened", true);
        UserSession session = UserSession.getInstance();
        session.setNewUser(true);

        return editor.commit();
    }

    public static boolean hasBeenOpened(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean("has_been_opened", false);
    }

    /**
     * Returns null when nothing is cached under "lostVotes"; otherwise the cached object is cast
     * to List, which throws ClassCastException if another type was stored.
     */
    public static List getLostVotes(Context context) {
        Object votes = FileCache.readObjectFromCache(context, "lostVotes", RequestType.VOTE);
        if (votes != null) {
            return (List) votes;
        }
        return null;
    }

    public static boolean saveSession(Context context) {
        UserSession session = UserSession.getInstance();

        Editor editor = getEditor(context);
        editor.putString("access_token", session.getAccessToken());
        editor.putString("user-id", session.getUserId());
        editor.putString("username", session.getUsername());
        editor.putString("profilename", session.getProfileName());
        editor.putBoolean("ismoderator", session.isModerator());

        return editor.commit();
    }

    private static Editor getEditor(Context context) {
        return context.getSharedPreferences("oa-session", Context.MODE_PRIVATE).edit();
    }

    /**
     * Missing keys restore as null or false, so isLoggedIn stays false when no token was saved;
     * the method returns true in every case.
     */
    public static boolean restoreSession(Context context) {
        UserSession session = UserSession.getInstance();
        SharedPreferences preferences = getPreferences(context);
        session.setAccessToken(preferences.getString("access_token", null));
        session.setUserId(preferences.getString("user-id", null));
        session.setUsername(preferences.getString("username", null));
        session.setProfileName(preferences.getString("profilename", null));
        session.setModerator(preferences.getBoolean("ismoderator", false));

        return true;
    }


    /**
     * Preferences are committed before the Facebook logout, so a failure there, which is only
     * logged, leaves the local session already cleared.
     */
    public static void logout(final BaseActivity context) {
        Editor editor = getEditor(context);
        editor.putString("access_token", null);
        editor.putString("user-id", null);
        editor.putString("username", null);
        editor.putString("profilename", null);
        editor.putBoolean("ismoderator", false);

        editor.commit();
        try {

            FacebookManager fm = new FacebookManager(context, context.getApplicationContext());
            fm.logout(context);

        } catch (Exception e) {
            Log.e(TAG, "ERROR logging out from facebook", e);
        }
    }

    /**
     * Must use the same file name and mode as getEditor, or values written through the editor
     * would not be read back here.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("oa-session", Context.MODE_PRIVATE);
    }

}
