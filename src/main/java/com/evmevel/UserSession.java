/*
 * Holds the signed-in user's state in one process-wide instance that getInstance creates on first
 * use, alongside static category lists and a static session flag. SessionPrefs writes and reads
 * this instance's token, ids, names and moderator flag, and updateFromUserDetails refreshes the
 * id, name and gender from a fetched User. A non-null access token is the sole test for being
 * logged in. The device id and the Facebook client are built on first request and reused
 * afterwards.
 */
package com.evmevel;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evmevel.model.User;
import com.evmevel.util.StringUtil;
import com.thirdparty.facebook.FacebookClient;

import java.util.List;

public class UserSession {

    private static UserSession instance;
    private static boolean sessionFlag = false;
    public final String appId = "YOUR_FACEBOOK_APP_ID";

    
    public FacebookClient facebook;

    private String accessToken = null;
    private String userId = null;
    private String username = null;

    private String profileName = null;
    private boolean moderator = false;
    private boolean newUser = false;
    /**
     * Public, so callers can change it directly without going through setVoteCount or
     * decrementVoteCount.
     */
    public int voteCount;
    private String deviceId;
    private String gender;
    private static List askCategories;
    private static List voteCategories;

    private UserSession() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    /**
     * Updates the user id and username of the current <code>UserSession</code> from a <code>User</code> instance.
     */
    public void updateFromUserDetails(User userDetails) {
        // Only the id, name and gender are copied; the moderator flag, new-user flag and vote
        // count are logged but not stored.
        userId = userDetails.getUserId();
        username = userDetails.getName();
        gender = userDetails.getGender();

        Log.d("OA user details", "User Id "+userDetails.getUserId()+", isModerator "+userDetails.isModerator()
        +",Bio " + userDetails.getBio()+",isNewUser "+userDetails.isNewUser()+", VoteCount"+userDetails.getVoteCount());
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setModerator(boolean moderator) {
        this.moderator = moderator;
    }

    public boolean isModerator() {
        return this.moderator;
    }
    private void loadDeviceId(Context context){
        final TelephonyManager tm =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        this.deviceId = tm.getDeviceId();
    }

    /**
     * Caches the id after the first lookup; a null or empty cached value triggers a new telephony
     * lookup on every call.
     */
    public String getDeviceId2(Context context) {
        if(StringUtil.isNullOrEmpty(this.deviceId)){
           loadDeviceId(context);
        }
        return deviceId;
    }

    /**
     * Delegates to getDeviceId2, so both methods share the same cached value.
     */
    public String getDeviceId(Context context) {
        return getDeviceId2(context);
    }

    /**
     * Only the token counts: a user id and name may be set while this still returns false.
     */
    public boolean isLoggedIn() {
        return getAccessToken() != null;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername(){
        return username;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Built on first call and kept in the public facebook field, which callers can also assign
     * directly.
     */
    public FacebookClient getFacebook() {
        if (this.facebook == null) {
            this.facebook = new FacebookClient("YOUR_FACEBOOK_APP_ID");
        }
        return this.facebook;
    }

    /**
     * The category lists are static, so they are shared process-wide rather than tied to the
     * instance.
     */
    public static List getAskCategories() {
        return askCategories;
    }

    public static void setAskCategories(List askCategories) {
        UserSession.askCategories = askCategories;
    }

    public static List getVoteCategories() {
        return voteCategories;
    }

    public static void setVoteCategories(List voteCategories) {
        UserSession.voteCategories = voteCategories;
    }

    /**
     * No lower bound is enforced, so repeated calls can take voteCount below zero.
     */
    public void decrementVoteCount() {
        this.voteCount--;
    }

    public static boolean isSessionFlag() {
        return sessionFlag;
    }

    public static void setSessionFlag(boolean sessionFlag) {
        UserSession.sessionFlag = sessionFlag;
    }
}
