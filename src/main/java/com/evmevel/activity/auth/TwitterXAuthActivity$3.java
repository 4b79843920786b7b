package com.evmevel.activity.auth;

import android.app.Activity;
import android.content.Intent;

import com.evmevel.R;
import com.evmevel.service.LoginTask;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.util.AlertHelper;

import twitter4j.auth.AccessToken;

/**
 * Runs the Twitter login started by attemptLogin, then continues according to showProfileThumb.
 */
class TwitterXAuthActivity$3 extends LoginTask {
    final TwitterXAuthActivity activity;

    TwitterXAuthActivity$3(TwitterXAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onAccessToken(AccessToken accessToken) {
        // A null token means the login failed, and the user stays on the form to retry.
        if (accessToken == null) {
            AlertHelper.showMessage(activity, activity.getString(R.string.loginFailed));
        } else {

            // The token goes to the store of the user signed in, which the screens read; the
            // screen keeps it too, for the member a sign-in with it opens (loginWithSession).
            TwitterPrefs.saveToken(activity.getApplicationContext(), accessToken);
            activity.accessToken = accessToken;

            super.onAccessToken(accessToken);

            if(activity.showProfileThumb)
            {
                activity.loginWithSession(accessToken.getScreenName());
            }
            else
            {
                // Without profile-thumb mode, the id and screen name are returned at once. The
                // image URL stays empty because no profile fetch is made.
                Intent profileData = new Intent();
                profileData.putExtra("TW_USER_ID", ""+ accessToken.getUserId());
                profileData.putExtra("TW_SCRN_NM", accessToken.getScreenName());
                profileData.putExtra("TW_PROF_IMG_URL","");
                activity.setResult(Activity.RESULT_OK,profileData);
                activity.finish();
            }
        }

        // Released on every outcome so the login button works again.
        activity.inProgress = false;
    }
};
