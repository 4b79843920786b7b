package com.evmevel.activity.auth;

import android.content.Context;
import android.content.Intent;

import com.evmevel.service.TwitterAccount;
import com.evmevel.service.TwitterFollowManager;
import com.evmevel.task.FetchTwitterUserTask;

import twitter4j.User;

/**
 * Fetches the Twitter profile after sign-in returned 403, then hands the profile back to the
 * caller with result code 4.
 */
class TwitterXAuthActivity$5 extends FetchTwitterUserTask {
    final TwitterXAuthActivity activity;
    private final String userId;
    private final String twitterId;

    TwitterXAuthActivity$5(TwitterXAuthActivity activity, Context context, String userId, String twitterId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
        this.twitterId = twitterId;
    }

    @Override
    protected void onPostExecute(Object object) {
        User user = (User) object;
        deliverProfile(user);
    }

    protected void deliverProfile(User user) {

        String twitterName = user.getName();
        // Removes every "_normal" from the image URL; for example ".../photo_normal.jpg" becomes
        // ".../photo.jpg".
        String profileUrl = user.getProfileImageURL().toString().replaceAll("_normal","");
        // The follow choice is applied here too, because handleLoginResponse applies it only on
        // success.
        TwitterFollowManager.setFollowing(TwitterAccount.getAccessToken(activity.getApplicationContext()), activity.followCheckBox.isChecked());
        Intent profileData = new Intent();
        profileData.putExtra("TW_USER_ID", userId);
        profileData.putExtra("TW_SCRN_NM", twitterId);
        profileData.putExtra("TW_NM",twitterName);
        profileData.putExtra("TW_PROF_IMG_URL", profileUrl);
        // Uses result code 4 instead of RESULT_OK, so the caller can tell this full-profile result
        // from the plain one.
        activity.setResult(4,profileData);
        activity.finish();
    }
}
